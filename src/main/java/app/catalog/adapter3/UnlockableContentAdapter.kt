/*
 * Reads and writes a publication edge whose only field is unlockableContent, a nested object
 * handled by PublicationAdapter4 through obj().
 */
package app.catalog.adapter3

import app.catalog.adapter3.PublicationProductsPublication.Edge
import app.catalog.adapter3.PublicationProductsPublication.UnlockableContent
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object UnlockableContentAdapter : Adapter<Edge> {
    private val RESPONSE_NAMES = listOf("unlockableContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
        var unlockableContent: UnlockableContent? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                // obj() opens and closes the nested object so that PublicationAdapter4 reads only
                // its fields.
                0 -> unlockableContent = PublicationAdapter4.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The edge requires unlockableContent, so its absence makes !! throw a
        // NullPointerException.
        return Edge(unlockableContent!!)
    }

    /**
     * The edge's own object must already be open in the writer, because only the field name and
     * the nested object are written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge) {
        writer.name("unlockableContent")
        PublicationAdapter4.obj().toJson(writer, customScalarAdapters, value.unlockableContent)
    }
}
