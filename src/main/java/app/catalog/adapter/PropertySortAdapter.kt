/*
 * Writes a PropertyComparator as three object fields: a sort direction, a property key and the
 * type of that property's values.
 */
package app.catalog.adapter

import app.catalog.graphql.PropertyComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PropertySortAdapter : Adapter<PropertyComparator> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PropertyComparator {
        // Reading throws, because this input type is only serialized.
        error("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PropertyComparator,
    ) {
        // None of the three fields is Optional, so all of them are written on every call, in the
        // order direction, key, valueType.
        writer.name("direction")
        DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)

        writer.name("key")
        StringAdapter.toJson(writer, customScalarAdapters, value.key)

        writer.name("valueType")
        PropertyValueTypeAdapter.toJson(writer, customScalarAdapters, value.valueType)
    }
}
