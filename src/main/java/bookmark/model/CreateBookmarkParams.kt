/*
 * Request body for creating a bookmark.
 */
package bookmark.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a caller fills only what applies, such as one of bundleId, postId or
 * issueId. Under Gson's default settings, null fields are left out of the output.
 */
data class CreateBookmarkParams(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("bundleId")
    val bundleId: String?,
    @SerializedName("postId")
    val postId: String?,
    @SerializedName("issueId")
    val issueId: String?,
    @SerializedName("thumbnailURL")
    val thumbnailURL: String?,
    @SerializedName("sharingEnabled")
    val sharingEnabled: Boolean?,
    @SerializedName("sharingText")
    val sharingText: String?,
    @SerializedName("sharingURL")
    val sharingURL: String?,
    @SerializedName("customData")
    val customData: Map<String, String>?
)
