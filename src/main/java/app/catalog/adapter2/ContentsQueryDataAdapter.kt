/*
 * Reads and writes the catalog object of LocalIssueDetailsQuery, which holds one required
 * contentsConnection field. The value of that field is handled by CatalogNodeAdapter2 wrapped with
 * obj(true). The wrapper buffers the nested object before that adapter reads it, and the same
 * chain writes it back out.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LocalIssueDetailsQuery

object ContentsQueryDataAdapter : Adapter<LocalIssueDetailsQuery.Catalog> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LocalIssueDetailsQuery.Catalog {
        var contentsConnection: LocalIssueDetailsQuery.ContentsConnection? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object in memory, so the wrapped adapter may rewind
                // within it. A later duplicate key would overwrite this value.
                0 -> contentsConnection = CatalogNodeAdapter2.obj(true).fromJson(
                    reader, customScalarAdapters
                )
                else -> break
            }
        }
        // A response without contentsConnection leaves the variable null, and this line throws
        // NullPointerException.
        return LocalIssueDetailsQuery.Catalog(contentsConnection = contentsConnection!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LocalIssueDetailsQuery.Catalog
    ) {
        writer.name("contentsConnection")
        CatalogNodeAdapter2.obj(true).toJson(
            writer, customScalarAdapters, value.contentsConnection
        )
    }

    private val RESPONSE_NAMES = listOf("contentsConnection")
}
