/*
 * Maps the catalog object of PublicationsQuery, which holds only publicationsConnection, to and
 * from JSON through PublicationsTypeAdapter.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.PublicationsQuery

object PublicationsConnectionDataAdapter : Adapter<PublicationsQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("publicationsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationsQuery.Catalog {
        var _publicationsConnection: PublicationsQuery.PublicationsConnection? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) requests a buffered object adapter. That lets PublicationsTypeAdapter
                // rewind the reader and read the same object a second time for its fragment
                // fields. The same wrapper is used on both the read and write paths.
                0 -> _publicationsConnection = PublicationsTypeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing publicationsConnection leaves the local null, and the !! throws
        // NullPointerException.
        return PublicationsQuery.Catalog(
                publicationsConnection = _publicationsConnection!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationsQuery.Catalog) {
        writer.name("publicationsConnection")
        PublicationsTypeAdapter.obj(true).toJson(writer, customScalarAdapters, value.publicationsConnection)
    }
}
