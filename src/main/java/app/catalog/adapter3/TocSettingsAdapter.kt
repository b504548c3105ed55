/*
 * Converts TocSettings, a page-label flag plus a TocStyle, between JSON and objects. fromJson
 * hands the style value to TocStyleAdapter and requires both fields. toJson writes
 * pageLabelsEnabled and then style.
 */
package app.catalog.adapter3

import app.catalog.adapter.TocStyleAdapter
import app.catalog.adapter3.PublicationMetadataFields.TocSettings
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.TocStyle

object TocSettingsAdapter : Adapter<TocSettings> {
    private val RESPONSE_NAMES = listOf("pageLabelsEnabled", "style")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TocSettings {
        var pageLabelsEnabled: Boolean? = null
        var style: TocStyle? = null

        // Each selectName result picks a branch by its index in RESPONSE_NAMES. Any other result
        // ends the loop, for example a call after both names have been read that returns neither 0
        // nor 1.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> pageLabelsEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> style = TocStyleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If pageLabelsEnabled or style is missing, this throws NullPointerException.
        return TocSettings(
            pageLabelsEnabled = pageLabelsEnabled!!,
            style = style!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TocSettings,
    ) {
        writer.name("pageLabelsEnabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.pageLabelsEnabled)
        writer.name("style")
        TocStyleAdapter.toJson(writer, customScalarAdapters, value.style)
    }
}
