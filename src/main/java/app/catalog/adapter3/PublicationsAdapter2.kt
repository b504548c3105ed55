/*
 * Reads and writes the publications list of a PublicationProductsPublication, the only key this
 * adapter selects. Each element of the JSON array is an object handled by
 * UnlockableContentsAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PublicationsAdapter2 : Adapter<PublicationProductsPublication> {

    private val RESPONSE_NAMES = listOf(
        "publications",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication {
        var publications_: List<PublicationProductsPublication.Publication>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() walks the JSON array element by element, and obj() opens and closes each
                // element's object around UnlockableContentsAdapter, which itself writes only
                // fields.
                0 -> publications_ = UnlockableContentsAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }


        // A missing publications key throws NullPointerException, while an empty array gives an
        // empty list.
        val publications = publications_!!

        return PublicationProductsPublication(publications)

    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationProductsPublication,
    ) {
        writer.name("publications")
        // The same obj().list() chain as in fromJson writes the array, so each publication is
        // wrapped in its own object.
        UnlockableContentsAdapter.obj().list().toJson(writer, customScalarAdapters, value.publications)
    }
}
