package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Represents a hit within the body of a document.
 */
data class PageHit(
    /** @suppress  */
    @SerializedName("excerpt")
    val excerpt: String,
    /**
     * Returns the index of the page where the hit occurred, or null if hit does not have an
     * associated page.
     */
    @SerializedName("pageIndex")
    val pageIndex: Int?,
    /**
     * Returns the number of the page where the hit occurred, or null if hit does not have an
     * associated page.
     */
    @SerializedName("pageNumber")
    val pageNumber: Int?,
    /**
     * Returns the label of the page where the hit occurred, or null if hit does not have an
     * associated page.
     */
    @SerializedName("pageLabel")
    val pageLabel: String?,
    /**
     * Returns the title of the page where the hit occurred, or null if hit does not have an
     * associated page.
     */
    @SerializedName("pageTitle")
    val pageTitle: String?,
    /**
     * Returns the alias of the element where the hit occurred, or null if hit does not have an
     * associated element.
     */
    @SerializedName("elementAlias")
    val elementAlias: String?
)
