/*
 * Exposes the Query ObjectType, built from its name alone with no other settings.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class QueryType {
  companion object {
    val query: ObjectType = ObjectType.Builder("Query").build()
  }
}
