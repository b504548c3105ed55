/*
 * Response that wraps the single created bookmark.
 */
package bookmark.model

import com.google.gson.annotations.SerializedName

data class CreateBookmarkResult(
    @SerializedName("bookmark")
    val bookmark: Bookmark
)
