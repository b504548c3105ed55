/*
 * Carries a bundle's string id and its BundleType, serialized under "id" and "bundleType".
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.BundleType
import com.google.gson.annotations.SerializedName

data class BundleSummary(
    @SerializedName("id")
    val id: String,
    @SerializedName("bundleType")
    val bundleType: BundleType
)
