/*
 * Reads and writes LocalIssueDetailsQuery's top-level data, whose one field "catalog" is passed to
 * ContentsQueryDataAdapter wrapped by obj().
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LocalIssueDetailsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogDataAdapter2 : Adapter<LocalIssueDetailsQuery.Data> {

    private val RESPONSE_NAMES: List<String> = listOf("catalog")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LocalIssueDetailsQuery.Data {
        var catalog: LocalIssueDetailsQuery.Catalog? = null
        while (true) {
            // selectName returns 0 for "catalog", the only entry in RESPONSE_NAMES, and any other
            // result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog = ContentsQueryDataAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // With no "catalog" selected, catalog stays null and !! throws a NullPointerException.
        return LocalIssueDetailsQuery.Data(
            catalog = catalog!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LocalIssueDetailsQuery.Data
    ) {
        // Only a name/value pair is written, so the enclosing object must already be open on the
        // writer.
        writer.name("catalog")
        ContentsQueryDataAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }
}
