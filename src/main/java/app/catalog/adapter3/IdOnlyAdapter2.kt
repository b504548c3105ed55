/*
 * Converts a publication reference between JSON and AppSubscriptionsConnectionFields.Publication,
 * carrying only its id as a string.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdOnlyAdapter2 : Adapter<AppSubscriptionsConnectionFields.Publication> {
    private val expectedKeys: List<String> = listOf(
        "id"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AppSubscriptionsConnectionFields.Publication {
        var id: String? = null
        // The loop keeps reading while selectName matches "id" (index 0) and stops on any other
        // result; a second "id" key would overwrite the first.
        while (true) {
            when (reader.selectName(expectedKeys)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id is required, so an object without it throws NullPointerException at the !!.
        return AppSubscriptionsConnectionFields.Publication(
            id = id!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppSubscriptionsConnectionFields.Publication,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
