/*
 * Declares the BundleSearchResult schema object type by name, with no interfaces attached.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class BundleSearchResultType {
  companion object BundleSearchResultTypeCompanion {
    val type: ObjectType = ObjectType.Builder("BundleSearchResult").build()
  }
}
