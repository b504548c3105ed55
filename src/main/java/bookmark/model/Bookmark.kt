package bookmark.model

import com.raltalor.purple.android.catalog.graphql.ContentType

/** A bookmark as the `_bookmark` web bridge returns it: on an issue page or on a bundle's post. */
interface Bookmark {
    val contentType: ContentType
    val contentId: String
    val id: String
    val title: String
    val description: String
    val sharingEnabled: Boolean
    val sharingText: String?
    val sharingURL: String?
    val thumbnailURL: String?
    val customData: Map<String, String>
    val createdAt: Long
}
