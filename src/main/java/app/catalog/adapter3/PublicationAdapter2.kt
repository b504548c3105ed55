/*
 * Maps PublicationMetadataFields to and from a JSON object with eleven keys. They are listed in
 * FIELD_NAMES in the same order as the when branches, so each index from selectName picks its
 * field. fromJson collects values into local nullable variables and checks that required ones are
 * present only when it builds the result, while toJson writes every key in that same order,
 * nullable ones included. Scalars go through the library's string, int and nullable adapters, type
 * goes through PublicationTypeAdapter, and the nested thumbnails, properties and tocSettings go
 * through their own object adapters. Neither method opens or closes the surrounding object.
 */
package app.catalog.adapter3

import app.catalog.adapter.PublicationTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.PublicationType
import com.apollographql.apollo3.api.json.JsonWriter

object PublicationAdapter2 : Adapter<PublicationMetadataFields> {
    /**
     * Position matters here: the index of each name is its branch number in fromJson, so inserting
     * or reordering a name must be mirrored there.
     */
    private val FIELD_NAMES = listOf(
        "id",
        "externalId",
        "name",
        "description",
        "type",
        "index",
        "language",
        "currentContentId",
        "thumbnails",
        "properties",
        "tocSettings",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PublicationMetadataFields {
        var id: String? = null
        var externalId: String? = null
        var name: String? = null
        var description: String? = null
        var type: PublicationType? = null
        var index: Int? = null
        var language: String? = null
        var currentContentId: String? = null
        var thumbnails: List<PublicationMetadataFields.Thumbnail>? = null
        var properties: List<PublicationMetadataFields.Property>? = null
        var tocSettings: PublicationMetadataFields.TocSettings? = null

        // Keys may arrive in any order. A repeated key overwrites the earlier value, and the loop
        // ends at the first name that selectName does not match.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> type = PublicationTypeAdapter.fromJson(reader, customScalarAdapters)
                5 -> index = IntAdapter.fromJson(reader, customScalarAdapters)
                6 -> language = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> currentContentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The true argument makes obj buffer each thumbnail and property object, while
                // tocSettings below is read unbuffered.
                8 -> thumbnails = ContentNodeAdapter.obj(true)
                    .list().fromJson(reader, customScalarAdapters)
                9 -> properties = PropertyAdapter.obj(true)
                    .list().fromJson(reader, customScalarAdapters)
                10 -> tocSettings =
                    TocSettingsAdapter.obj()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only externalId, language and currentContentId may be absent. If any other key is
        // missing, including description, its !! throws a NullPointerException, so a payload
        // lacking only index still fails even when everything else is complete.
        return PublicationMetadataFields(
            id = id!!,
            externalId = externalId,
            name = name!!,
            description = description!!,
            type = type!!,
            index = index!!,
            language = language,
            currentContentId = currentContentId,
            thumbnails = thumbnails!!,
            properties = properties!!,
            tocSettings = tocSettings!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationMetadataFields,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("externalId")
        // Null externalId, language or currentContentId values are written as explicit JSON nulls
        // rather than skipped, so the key is always present in the output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("type")
        PublicationTypeAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("index")
        IntAdapter.toJson(writer, customScalarAdapters, value.index)
        writer.name("language")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.language)
        writer.name("currentContentId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.currentContentId)
        writer.name("thumbnails")
        ContentNodeAdapter.obj(true).list()
            .toJson(writer, customScalarAdapters, value.thumbnails)
        writer.name("properties")
        PropertyAdapter.obj(true).list()
            .toJson(writer, customScalarAdapters, value.properties)
        writer.name("tocSettings")
        TocSettingsAdapter.obj().toJson(writer, customScalarAdapters, value.tocSettings)
    }
}
