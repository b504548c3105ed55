/*
 * Exposes a shared ObjectType named BundleSummary, built once in the companion.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class BundleSummaryType {
  companion object BundleSummaryTypeCompanion {
    val type: ObjectType = ObjectType.Builder("BundleSummary").build()
  }
}
