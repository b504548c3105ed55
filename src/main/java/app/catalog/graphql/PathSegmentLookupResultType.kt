/*
 * Exposes an Apollo ObjectType named "PathSegmentLookupResult", built once in the companion
 * object.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class PathSegmentLookupResultType {
    companion object {
        val type: ObjectType = ObjectType.Builder("PathSegmentLookupResult").build()
    }
}
