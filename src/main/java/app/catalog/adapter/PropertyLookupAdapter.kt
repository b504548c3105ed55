/*
 * Writes a PublicationComparator input with up to three sort criteria. Each criterion is emitted
 * only when Present and is written as a nested object by its own adapter: SortOrderAdapter,
 * DirectionInputAdapter or PropertySortAdapter. The caller wraps the whole value in braces through
 * obj().
 */
package app.catalog.adapter

import app.catalog.graphql.PublicationComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object PropertyLookupAdapter : Adapter<PublicationComparator> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PublicationComparator {
        // Every read attempt throws IllegalStateException.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationComparator,
    ) {
        // For example, a value with only index Present writes just "index": {…}. The other two
        // keys are left out, not written as null.
        if (value.currentContentPublicationDate is Present) {
            writer.name("currentContentPublicationDate")
            SortOrderAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.currentContentPublicationDate)
        }

        if (value.index is Present) {
            writer.name("index")
            DirectionInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.index)
        }

        if (value.property is Present) {
            writer.name("property")
            PropertySortAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.property)
        }
    }
}
