/*
 * Holds one shared Apollo ObjectType descriptor for the schema name
 * "IssueSearchResultPagesConnectionEdge".
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class IssueSearchResultPagesConnectionEdgeType {
    companion object {
        val type: ObjectType = ObjectType.Builder("IssueSearchResultPagesConnectionEdge").build()
    }
}
