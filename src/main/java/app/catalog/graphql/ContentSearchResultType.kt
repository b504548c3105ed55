/*
 * Declares the ContentSearchResult GraphQL union over the bundle, issue and post search result
 * object types.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.UnionType

class ContentSearchResultType {
  companion object {
    val type: UnionType = UnionType("ContentSearchResult", BundleSearchResultType.type,
        IssueSearchResultType.type, PostSearchResultType.type)
  }
}
