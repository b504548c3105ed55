/*
 * Handles the top level of the path-segment lookup response; its single "catalog" field is
 * delegated to LookupPathAdapter wrapped in obj(), which supplies the nested object's braces.
 * LookupPathAdapter then hands each segment to CatalogNodeAdapter3, so this adapter is the entry
 * point that turns the whole response into LookupPathSegmentsQuery.Data.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LookupPathSegmentsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogWrapperAdapter2 : Adapter<LookupPathSegmentsQuery.Data> {
    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LookupPathSegmentsQuery.Data {
        var catalog: LookupPathSegmentsQuery.Catalog? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog = LookupPathAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing "catalog" key throws at the !! rather than producing a partial result.
        return LookupPathSegmentsQuery.Data(
            catalog = catalog!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LookupPathSegmentsQuery.Data
    ) {
        writer.name("catalog")
        LookupPathAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }
}
