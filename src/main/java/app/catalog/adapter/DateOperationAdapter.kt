/*
 * Maps the DateOperation enum to and from its JSON form, which is the constant's name as a string.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.graphql.DateOperation

object DateOperationAdapter : Adapter<DateOperation> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): DateOperation {
        // valueOf throws IllegalArgumentException for any string that isn't an exact constant
        // name, and the !! rejects a null result.
        return DateOperation.valueOf(reader.nextString()!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DateOperation
    ) {
        writer.value(value.name)
    }
}
