package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * A generic paginated list of elements.
 *
 * @property T Type of the elements contained in the page.
 */
data class Page<T>
/**
 * Instantiates a new [Page].
 * @param hasNextPage    true if there are more results
 * @param totalCount     total number of results
 * @param cursor         identifier to return more pages
 * @param nodes          nodes of this page
 */
constructor(
    /** @suppress  */
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean,
    /**
     * The count of all elements available.
     *
     *
     * **Note:** not all backends support returning the total count.
     */
    @SerializedName("totalCount")
    val totalCount: Int?,
    /**
     * The cursor to access the next page.
     */
    @SerializedName("cursor")
    val cursor: String,
    /**
     * The list of elements included in this page.
     */
    @SerializedName("nodes")
    val nodes: List<T>
)
