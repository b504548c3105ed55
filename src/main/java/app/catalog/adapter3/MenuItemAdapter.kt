package app.catalog.adapter3

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2

object MenuItemAdapter : b_2<MenuItemFields> {
  override fun a(reader: JsonReader, customScalarAdapters: y_2): MenuItemFields {
    var id: String? = null
    var internalId: String? = null
    var name: String? = null
    var type: String? = null
    var parentId: String? = null
    var properties: List<TypedNodeFields>? = null
    var seoMetadata: List<ProductNodeFields>? = null
    while (true) {
      when (reader.H0(RESPONSE_NAMES)) {
        0 -> id = d_2.a.a(reader, customScalarAdapters)
        1 -> internalId = d_2.a.a(reader, customScalarAdapters)
        2 -> name = d_2.a.a(reader, customScalarAdapters)
        3 -> type = d_2.a.a(reader, customScalarAdapters)
        4 -> parentId = d_2.i.a(reader, customScalarAdapters)
        5 -> properties = d_2.a(d_2.c(TypedNodeAdapter, true)).a(reader, customScalarAdapters)
        6 -> seoMetadata = d_2.b(d_2.a(d_2.c(ProductNodeAdapter, true))).a(reader, customScalarAdapters)
        else -> break
      }
    }
    return MenuItemFields(
      id = id!!,
      internalId = internalId!!,
      name = name!!,
      type = type!!,
      parentId = parentId,
      properties = properties!!,
      seoMetadata = seoMetadata
    )
  }

  override fun b(
    writer: e1.d_2,
    customScalarAdapters: y_2,
    `value`: MenuItemFields,
  ) {
    writer.W0("id")
    d_2.a.b(writer, customScalarAdapters, value.id)
    writer.W0("internalId")
    d_2.a.b(writer, customScalarAdapters, value.internalId)
    writer.W0("name")
    d_2.a.b(writer, customScalarAdapters, value.name)
    writer.W0("type")
    d_2.a.b(writer, customScalarAdapters, value.type)
    writer.W0("parentId")
    d_2.i.b(writer, customScalarAdapters, value.parentId)
    writer.W0("properties")
    d_2.a(d_2.c(TypedNodeAdapter, true)).b(writer, customScalarAdapters,
        value.properties)
    writer.W0("seoMetadata")
    d_2.b(d_2.a(d_2.c(ProductNodeAdapter, true))).b(writer, customScalarAdapters,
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
