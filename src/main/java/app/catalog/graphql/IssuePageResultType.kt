/*
 * Exposes the schema object type name IssuePageResult as a shared Apollo ObjectType.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class IssuePageResultType{
  companion object {
    val type = ObjectType.Builder("IssuePageResult").build()
  }
}
