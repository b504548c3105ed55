package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

object MenuItemAdapter : Adapter<MenuItemFields> {
  override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuItemFields {
    var id: String? = null
    var internalId: String? = null
    var name: String? = null
    var type: String? = null
    var parentId: String? = null
    var properties: List<TypedNodeFields>? = null
    var seoMetadata: List<ProductNodeFields>? = null
    while (true) {
      when (reader.H0(RESPONSE_NAMES)) {
        0 -> id = Adapters.a.a(reader, customScalarAdapters)
        1 -> internalId = Adapters.a.a(reader, customScalarAdapters)
        2 -> name = Adapters.a.a(reader, customScalarAdapters)
        3 -> type = Adapters.a.a(reader, customScalarAdapters)
        4 -> parentId = Adapters.i.a(reader, customScalarAdapters)
        5 -> properties = Adapters.a(Adapters.c(TypedNodeAdapter, true)).a(reader, customScalarAdapters)
        6 -> seoMetadata = Adapters.b(Adapters.a(Adapters.c(ProductNodeAdapter, true))).a(reader, customScalarAdapters)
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
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MenuItemFields,
  ) {
    writer.W0("id")
    Adapters.a.b(writer, customScalarAdapters, value.id)
    writer.W0("internalId")
    Adapters.a.b(writer, customScalarAdapters, value.internalId)
    writer.W0("name")
    Adapters.a.b(writer, customScalarAdapters, value.name)
    writer.W0("type")
    Adapters.a.b(writer, customScalarAdapters, value.type)
    writer.W0("parentId")
    Adapters.i.b(writer, customScalarAdapters, value.parentId)
    writer.W0("properties")
    Adapters.a(Adapters.c(TypedNodeAdapter, true)).b(writer, customScalarAdapters,
        value.properties)
    writer.W0("seoMetadata")
    Adapters.b(Adapters.a(Adapters.c(ProductNodeAdapter, true))).b(writer, customScalarAdapters,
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
