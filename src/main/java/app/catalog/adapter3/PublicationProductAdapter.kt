/*
 * Converts publication product metadata between JSON and PublicationProductMetadataFields, a shape
 * in which all nine fields are required. fromJson collects values by name in any order, then
 * builds the data class. toJson writes the names back in RESPONSE_NAMES order. The type field goes
 * through PublicationProductTypeAdapter, and the thumbnail and property lists go through element
 * adapters wrapped with obj(true), whose buffering lets PropertyAdapter3 rewind inside each
 * property object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.PublicationProductType
import app.catalog.adapter.PublicationProductTypeAdapter

object PublicationProductAdapter : Adapter<PublicationProductMetadataFields> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductMetadataFields {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var type: PublicationProductType? = null
        var hidden: Boolean? = null
        var productId: String? = null
        var index: Int? = null
        var thumbnails: List<PublicationProductMetadataFields.Thumbnail>? = null
        var properties: List<PublicationProductMetadataFields.Property>? = null
        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES. For "hidden": false, selectName
            // returns 4 and BooleanAdapter reads the value. Keep the list order and the branches
            // in step when adding a field.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // description is read with StringAdapter rather than NullableStringAdapter, and it
                // is required below.
                2 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> type = PublicationProductTypeAdapter.fromJson(reader, customScalarAdapters)
                4 -> hidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> productId = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> index = IntAdapter.fromJson(reader, customScalarAdapters)
                // Neither list has a nullable() wrapper, so both come out as required lists in the
                // result.
                7 -> thumbnails = PublicationProductTypenameAdapter.obj(true)
                        .list()
                        .fromJson(reader, customScalarAdapters)
                8 -> properties = PropertyAdapter3.obj(true)
                        .list()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Every field goes through !!, so a response that lacks any one of the nine names throws
        // here instead of building a partial object.
        return PublicationProductMetadataFields(
                id = id!!,
                name = name!!,
                description = description!!,
                type = type!!,
                hidden = hidden!!,
                productId = productId!!,
                index = index!!,
                thumbnails = thumbnails!!,
                properties = properties!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductMetadataFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        // type is written through the same PublicationProductTypeAdapter that reads it, so both
        // directions share one mapping.
        writer.name("type")
        PublicationProductTypeAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("hidden")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
        writer.name("productId")
        StringAdapter.toJson(writer, customScalarAdapters, value.productId)
        writer.name("index")
        IntAdapter.toJson(writer, customScalarAdapters, value.index)
        writer.name("thumbnails")
        PublicationProductTypenameAdapter.obj(true)
                .list()
                .toJson(writer, customScalarAdapters, value.thumbnails)
        writer.name("properties")
        PropertyAdapter3.obj(true)
                .list()
                .toJson(writer, customScalarAdapters, value.properties)
    }

    private val RESPONSE_NAMES = listOf("id", "name", "description", "type", "hidden", "productId", "index", "thumbnails", "properties")
}
