package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object PublicationIdAdapter : Adapter<PublicationIdFields.PublicationIdData> {
    private val FIELD_NAMES = listOf("id")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationIdFields.PublicationIdData {
        var id: kotlin.String? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> id = Adapters.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return PublicationIdFields.PublicationIdData(id = id!!)
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationIdFields.PublicationIdData) {
        writer.name("id")
        Adapters.a.b(writer, customScalarAdapters, value.id)
    }
}
