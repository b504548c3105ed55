/*
 * Exposes the schema object type name TaxonomyMatch as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class TaxonomyMatchType{
  companion object {
    val type = ObjectType.Builder("TaxonomyMatch").build()
  }
}
