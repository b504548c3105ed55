/*
 * Reads and writes the catalog object of the publication products query. Its single field,
 * publicationProductsConnection, is delegated to PublicationProductsConnectionAdapter wrapped by
 * obj(true), so the nested adapter receives a buffered object it can rewind.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.PublicationProductsQuery

object PublicationProductsAdapter : Adapter<PublicationProductsQuery.Catalog> {
  private val RESPONSE_NAMES = listOf("publicationProductsConnection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsQuery.Catalog {
    var publicationProductsConnection: PublicationProductsQuery.PublicationProductsConnection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the connection object before decoding it, which lets its adapter
        // re-read fields.
        0 -> publicationProductsConnection =
          PublicationProductsConnectionAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the response lacks publicationProductsConnection, this throws NullPointerException.
    return PublicationProductsQuery.Catalog(publicationProductsConnection!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
  value: PublicationProductsQuery.Catalog) {
        // This writes into an object the caller has opened. obj(true) opens and closes the nested
        // connection object.
        writer.name("publicationProductsConnection")
        PublicationProductsConnectionAdapter.obj(true).toJson(writer, customScalarAdapters,
        value.publicationProductsConnection)
  }
}
