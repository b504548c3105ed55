package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.BundleType
import e3.c_2

/**
 * Filter by kinds of [BundleType] values.
 */
data class BundleTypeFilter(
    @c_2("negated")
    val negated: Boolean = false,
    @c_2("value")
    val value: BundleType
)
