/*
 * Holds the id and bundle type read for a bundle fragment.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.graphql.BundleType

data class BundleSummaryFields(
  val id: String,
  val bundleType: BundleType,
) : Fragment.Data
