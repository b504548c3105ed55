/*
 * Parses one element of the lookupPathSegments array in two passes over the same object. The first
 * pass picks out __typename; the reader is then rewound, and IdentifierMatchesAdapter reads the
 * whole object again for the fragment's own fields. Rewinding relies on a buffered reader, which
 * is why LookupPathAdapter wraps this adapter with obj(true). Writing keeps the same order:
 * __typename first, then the fragment writes its fields into the same object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.IdentifierMatchesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.LookupPathSegmentsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogNodeAdapter3 : Adapter<LookupPathSegmentsQuery.LookupPathSegment> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LookupPathSegmentsQuery.LookupPathSegment {
        var typename: String? = null
        loop@ while (true) {
            // Names other than __typename are skipped here and left for the second pass.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        // The fragment adapter is called directly, not through obj(), so it reads the fields of
        // the current object rather than a nested one.
        val pathSegmentFields = IdentifierMatchesAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename makes the !! throw NullPointerException.
        return LookupPathSegmentsQuery.LookupPathSegment(
            __typename = typename!!,
            pathSegmentFields = pathSegmentFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LookupPathSegmentsQuery.LookupPathSegment
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        IdentifierMatchesAdapter.toJson(writer, customScalarAdapters, value.pathSegmentFields)
    }
}
