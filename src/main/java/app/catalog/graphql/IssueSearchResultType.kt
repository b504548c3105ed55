/*
 * Exposes the schema object type name IssueSearchResult as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class IssueSearchResultType{
  companion object {
    val type = ObjectType.Builder("IssueSearchResult").build()
  }
}
