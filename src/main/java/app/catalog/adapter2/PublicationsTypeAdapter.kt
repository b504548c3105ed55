/*
 * Reads and writes the publications connection as one JSON object holding __typename plus the
 * fields of a fragment handled by ConnectionAdapter. fromJson first scans for __typename, then
 * rewinds so that ConnectionAdapter reads the fragment fields from the same object. toJson writes
 * __typename and then lets ConnectionAdapter add its pairs without a nested name.
 */
package app.catalog.adapter2

import app.catalog.adapter3.ConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.PublicationsQuery

object PublicationsTypeAdapter : Adapter<PublicationsQuery.PublicationsConnection> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery.PublicationsConnection {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The fragment fields are read from the same object again
        reader.rewind()
        // Depends on the buffered reader that obj(true) in PublicationsConnectionDataAdapter
        // supplies, since that buffering is what allows the rewind above to replay the object.
        val publicationFields = ConnectionAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename ends in NullPointerException at the !!.
        return PublicationsQuery.PublicationsConnection(
                __typename = __typename!!,
                publicationFields = publicationFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationsQuery.PublicationsConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ConnectionAdapter.toJson(writer, customScalarAdapters, value.publicationFields)
    }
}
