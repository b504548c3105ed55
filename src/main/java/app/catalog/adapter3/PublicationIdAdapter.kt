package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2

object PublicationIdAdapter : com.apollographql.apollo3.api.b_2<PublicationIdFields.PublicationIdData> {
    private val FIELD_NAMES = listOf("id")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): PublicationIdFields.PublicationIdData {
        var id: kotlin.String? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> id = com.apollographql.apollo3.api.d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return PublicationIdFields.PublicationIdData(id = id!!)
    }

    override fun b(writer: e1.JsonWriter2, customScalarAdapters: y_2, value: PublicationIdFields.PublicationIdData) {
        writer.name("id")
        com.apollographql.apollo3.api.d_2.a.b(writer, customScalarAdapters, value.id)
    }
}
