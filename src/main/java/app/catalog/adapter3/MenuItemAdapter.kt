/*
 * Converts TaxonomySummaryFields to and from JSON one key at a time. fromJson stores each
 * recognised key in a nullable local and then builds the object. id, internalId, name, type and
 * properties must be present, while parentId and seoMetadata may be null. toJson writes the same
 * seven keys in the order of RESPONSE_NAMES. List items are handed to TypedNodeAdapter and
 * ProductNodeAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object MenuItemAdapter : Adapter<TaxonomySummaryFields> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomySummaryFields {
    var id: String? = null
    var internalId: String? = null
    var name: String? = null
    var type: String? = null
    var parentId: String? = null
    var properties: List<TaxonomySummaryFields.Property>? = null
    var seoMetadata: List<TaxonomySummaryFields.SeoMetadatum>? = null
    while (true) {
      // Each branch number is the position of its key in RESPONSE_NAMES, so reordering that list
      // without these branches would put values into the wrong fields.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> internalId = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Without nullable(), properties is read as a required array of objects, and if the key
        // never appears the local stays null and fails the !! check below.
        5 -> properties = TypedNodeAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        // The nullable() wrapper lets seoMetadata be JSON null.
        6 -> seoMetadata = ProductNodeAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each !! throws a NullPointerException when its required key was never read.
    return TaxonomySummaryFields(
      id = id!!,
      internalId = internalId!!,
      name = name!!,
      type = type!!,
      parentId = parentId,
      properties = properties!!,
      seoMetadata = seoMetadata
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TaxonomySummaryFields,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("internalId")
    StringAdapter.toJson(writer, customScalarAdapters, value.internalId)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("type")
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("parentId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
    writer.name("properties")
    TypedNodeAdapter.obj(true).list().toJson(writer, customScalarAdapters,
        value.properties)
    // seoMetadata is always written, as JSON null when the value is null.
    writer.name("seoMetadata")
    ProductNodeAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters,
        value.seoMetadata)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "internalId",
    "name",
    "type",
    "parentId",
    "properties",
    "seoMetadata",
  )
}
