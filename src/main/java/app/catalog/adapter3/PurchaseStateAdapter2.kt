/*
 * Parses and writes ContentsCompletionProductFields, an object holding two required booleans,
 * includesLatestContent and purchased. fromJson reads the keys in any order until selectName
 * reports a name outside the list, then builds the result. toJson writes both keys in list order,
 * without the enclosing braces.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PurchaseStateAdapter2 : Adapter<ContentsCompletionProductFields> {
    private val FIELD_NAMES = listOf("includesLatestContent", "purchased")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ContentsCompletionProductFields {
        var includesLatestContent: Boolean? = null
        var purchased: Boolean? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> includesLatestContent =
                    BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> purchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both flags are required: for a payload such as {"purchased": true},
        // includesLatestContent stays null and its !! throws instead of defaulting to false.
        return ContentsCompletionProductFields(
            includesLatestContent = includesLatestContent!!,
            purchased = purchased!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentsCompletionProductFields,
    ) {
        writer.name("includesLatestContent")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.includesLatestContent)
        writer.name("purchased")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
    }
}
