package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.BundleType
import e3.c_2

data class BundleSummary(
    @c_2("id")
    val id: String,
    @c_2("bundleType")
    val bundleType: BundleType
)
