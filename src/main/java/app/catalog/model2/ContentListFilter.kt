package app.catalog.model2

import com.google.gson.annotations.SerializedName

/**
 * Filter condition for a list of content items.
 *
 * @property negated Whether to negate the [ContentListFilter] condition. Default: `false`.
 * @property content Optional filter condition for the list of content items.
 * @property size Optional filter condition for the number of items in a list.
 */
data class ContentListFilter(
    @SerializedName("negated") val negated: Boolean = false,
    @SerializedName("content") val content: ContentListContentFilter? = null,
    @SerializedName("size") val size: IntFilter? = null,
)
