/*
 * A bookmark on a bundle's post, as the bookmark bridge returns it in JSON. Gson reads each
 * property from the key of the same name.
 */
package bookmark.model

import com.google.gson.annotations.SerializedName
import com.raltalor.purple.android.catalog.graphql.ContentType

/**
 * contentType defaults to POST when the object is built in code without it. Every other property
 * must be given; the sharing text, sharing url and thumbnail may be null.
 */
data class PostBookmarkData(
    @SerializedName("contentType")
    override val contentType: ContentType = ContentType.POST,
    @SerializedName("contentId")
    override val contentId: String,
    @SerializedName("id")
    override val id: String,
    @SerializedName("title")
    override val title: String,
    @SerializedName("description")
    override val description: String,
    @SerializedName("sharingEnabled")
    override val sharingEnabled: Boolean,
    @SerializedName("sharingText")
    override val sharingText: String?,
    @SerializedName("sharingURL")
    override val sharingURL: String?,
    @SerializedName("thumbnailURL")
    override val thumbnailURL: String?,
    @SerializedName("customData")
    override val customData: Map<String, String>,
    @SerializedName("createdAt")
    override val createdAt: Long
) : Bookmark
