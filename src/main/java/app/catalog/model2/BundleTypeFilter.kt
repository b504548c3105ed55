package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.BundleType
import com.google.gson.annotations.SerializedName

/**
 * Filter by kinds of [BundleType] values.
 */
data class BundleTypeFilter(
    @SerializedName("negated")
    val negated: Boolean = false,
    @SerializedName("value")
    val value: BundleType
)
