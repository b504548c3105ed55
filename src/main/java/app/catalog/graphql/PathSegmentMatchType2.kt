/*
 * Declares the Apollo union "PathSegmentMatch" over four member types, taking each member's
 * descriptor from that member's own class.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.UnionType

class PathSegmentMatchType2 {
    companion object {
        val type: UnionType = UnionType(
            "PathSegmentMatch",
            CollectionMatchType.type, ContentMatchType.type, RedirectMatchType.redirectMatch, TaxonomyMatchType.type
        )
    }
}
