/*
 * Apollo adapters for SearchQuery's response, nested three deep. DataAdapter reads the root
 * catalog, Catalog reads contentSearchConnection, and ContentSearchConnection reads __typename.
 * ContentSearchConnection then rewinds and hands the same object to PublicationsConnectionAdapter
 * for the fragment's fields. toJson walks the same chain, opening each nested object through
 * obj().
 */
package app.catalog.adapter2

import app.catalog.adapter3.PublicationsConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.SearchQuery

object DataAdapter : Adapter<SearchQuery.Data> {
    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Data {
        var _catalog: SearchQuery.Catalog? = null
        // The loop reads names until selectName returns an index outside RESPONSE_NAMES. catalog
        // is required, so the !! below throws if the response lacked it.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return SearchQuery.Data(
            catalog = _catalog!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Data) {
        writer.name("catalog")
        Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
    }

    object Catalog : Adapter<SearchQuery.Catalog> {
        private val RESPONSE_NAMES = listOf("contentSearchConnection")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Catalog {
            var _contentSearchConnection: SearchQuery.ContentSearchConnection? = null
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers this object. ContentSearchConnection.fromJson needs that,
                    // because it calls reader.rewind() to read the same fields a second time.
                    0 -> _contentSearchConnection = ContentSearchConnection.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return SearchQuery.Catalog(
                contentSearchConnection = _contentSearchConnection!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Catalog) {
            writer.name("contentSearchConnection")
            ContentSearchConnection.obj(true).toJson(writer, customScalarAdapters, value.contentSearchConnection)
        }
    }

    object ContentSearchConnection : Adapter<SearchQuery.ContentSearchConnection> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.ContentSearchConnection {
            var __typename: String? = null
            // Only __typename is picked out on this pass; the loop ends once selectName yields no
            // index from RESPONSE_NAMES.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // rewind() returns to the object's start, so PublicationsConnectionAdapter reads the
            // whole object again. This relies on the reader having been buffered by obj(true).
            reader.rewind()
            val _searchResultConnectionFields = PublicationsConnectionAdapter.fromJson(reader, customScalarAdapters)
            return SearchQuery.ContentSearchConnection(
                __typename = __typename!!,
                searchResultConnectionFields = _searchResultConnectionFields
            )
        }

        /**
         * Writes __typename, then lets PublicationsConnectionAdapter write the fragment's fields
         * into the same open object, with no nesting of its own.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.ContentSearchConnection) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            PublicationsConnectionAdapter.toJson(writer, customScalarAdapters, value.searchResultConnectionFields)
        }
    }
}
