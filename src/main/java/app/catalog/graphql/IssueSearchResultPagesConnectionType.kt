/*
 * Exposes the schema object type name IssueSearchResultPagesConnection as a shared Apollo
 * ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class IssueSearchResultPagesConnectionType{
  companion object {
    val type = ObjectType.Builder("IssueSearchResultPagesConnection").build()
  }
}
