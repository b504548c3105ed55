/*
 * Reads and writes the taxonomy match fragment, which has five string fields of which only
 * parentIdentifier may be null. fromJson collects values by their index in RESPONSE_NAMES until
 * selectName returns something outside 0 to 4, then builds TaxonomyMatchFields. toJson emits all
 * five names in list order, writing JSON null when there is no parent.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TaxonomyFieldsAdapter : Adapter<TaxonomyMatchFields> {

    /**
     * These indices drive the `when` branches below, so reordering this list without reordering
     * the branches would put values into the wrong fields.
     */
    private val RESPONSE_NAMES = listOf("id", "taxonomyType", "name", "identifier", "parentIdentifier")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyMatchFields {

        var id: String? = null
        var taxonomyType: String? = null
        var name: String? = null
        var identifier: String? = null
        var parentIdentifier: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> taxonomyType = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> identifier = StringAdapter.fromJson(reader, customScalarAdapters)
                // parentIdentifier is read with NullableStringAdapter, so a JSON null is accepted,
                // and an absent key simply leaves it null.
                4 -> parentIdentifier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id, taxonomyType, name and identifier each throw NullPointerException if they never
        // appeared; a repeated key keeps its last value.
        return TaxonomyMatchFields(
            id = id!!,
            taxonomyType = taxonomyType!!,
            name = name!!,
            identifier = identifier!!,
            parentIdentifier = parentIdentifier,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyMatchFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("taxonomyType")
        StringAdapter.toJson(writer, customScalarAdapters, value.taxonomyType)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("identifier")
        StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
        writer.name("parentIdentifier")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentIdentifier)
    }
}
