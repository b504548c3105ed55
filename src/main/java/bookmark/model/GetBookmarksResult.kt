/*
 * Response that carries a list of bookmarks.
 */
package bookmark.model

import com.google.gson.annotations.SerializedName

data class GetBookmarksResult(
    @SerializedName("bookmarks")
    val bookmarks: List<Bookmark>
)
