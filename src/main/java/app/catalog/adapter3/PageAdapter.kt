/*
 * Converts taxonomy metadata between JSON and TaxonomyMetadataFields. fromJson gathers nine fields
 * by name into local variables and then builds the data class, failing on a missing required
 * field. toJson writes the same nine names back in list order. Nested thumbnails, properties and
 * SEO entries go through element adapters wrapped with obj(true), so each element object is
 * buffered, which lets adapters such as SeoMetadataAdapter rewind and read it twice.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PageAdapter : Adapter<TaxonomyMetadataFields> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyMetadataFields {
        var id: String? = null
        var internalId: String? = null
        var name: String? = null
        var description: String? = null
        var parentId: String? = null
        var thumbnails: List<TaxonomyMetadataFields.Thumbnail>? = null
        var properties: List<TaxonomyMetadataFields.Property>? = null
        var type: String? = null
        var seoMetadata: List<TaxonomyMetadataFields.SeoMetadatum>? = null
        // Fields may arrive in any order. Each branch number is the index of its name in
        // RESPONSE_NAMES, so reordering that list without renumbering the branches would store
        // values in the wrong variables.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> internalId = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // description and parentId use NullableStringAdapter, so an explicit JSON null is
                // accepted and kept as null.
                3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> thumbnails = ProductFragmentTypenameAdapter.obj(true)
                        .list()
                        .fromJson(reader, customScalarAdapters)
                6 -> properties = PropertyAdapter2.obj(true)
                        .list()
                        .fromJson(reader, customScalarAdapters)
                7 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                // seoMetadata is the only list wrapped with nullable(), so a null list is allowed
                // here while thumbnails and properties are required lists.
                8 -> seoMetadata = SeoMetadataAdapter.obj(true)
                        .list()
                        .nullable()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Six fields are required and throw through !! when absent: id, internalId, name,
        // thumbnails, properties and type. For an object holding only those six, description,
        // parentId and seoMetadata stay null.
        return TaxonomyMetadataFields(
                id = id!!,
                internalId = internalId!!,
                name = name!!,
                description = description,
                parentId = parentId,
                thumbnails = thumbnails!!,
                properties = properties!!,
                type = type!!,
                seoMetadata = seoMetadata
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyMetadataFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("internalId")
        StringAdapter.toJson(writer, customScalarAdapters, value.internalId)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        // Optional fields are still written by name, so a null description comes out as
        // "description": null rather than being left out.
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("parentId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
        writer.name("thumbnails")
        ProductFragmentTypenameAdapter.obj(true)
                .list()
                .toJson(writer, customScalarAdapters, value.thumbnails)
        writer.name("properties")
        PropertyAdapter2.obj(true)
                .list()
                .toJson(writer, customScalarAdapters, value.properties)
        writer.name("type")
        StringAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("seoMetadata")
        SeoMetadataAdapter.obj(true)
                .list()
                .nullable()
                .toJson(writer, customScalarAdapters, value.seoMetadata)
    }

    private val RESPONSE_NAMES = listOf("id", "internalId", "name", "description", "parentId", "thumbnails", "properties", "type", "seoMetadata")
}
