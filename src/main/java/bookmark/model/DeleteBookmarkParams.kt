/*
 * Request body naming the bookmark to delete.
 */
package bookmark.model

import com.google.gson.annotations.SerializedName

data class DeleteBookmarkParams(
    @SerializedName("id")
    val id: String?
)
