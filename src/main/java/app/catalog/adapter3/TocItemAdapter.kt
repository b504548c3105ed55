/*
 * Converts one PostBlocksFields block. fromJson stores each field in a local as its name comes up,
 * in any order, then builds the value and fails on any missing required field. toJson writes all
 * eight names in RESPONSE_NAMES order. TocItemChildAdapter handles the properties one element at a
 * time inside a buffered obj.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object TocItemAdapter : Adapter<PostBlocksFields> {
  /**
   * selectName returns a position in this list, so the when branches below have to keep the same
   * numbering.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "type",
    "parentId",
    "children",
    "sequence",
    "level",
    "html",
    "properties"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostBlocksFields {
    var id: String? = null
    var type: String? = null
    var parentId: String? = null
    var children: List<String>? = null
    var sequence: Int? = null
    var level: Int? = null
    var html: String? = null
    var properties: List<PostBlocksFields.Property>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
        // parentId is the one field that may be null or missing, so it reaches the constructor
        // without !!.
        2 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> children = StringAdapter.list().fromJson(reader, customScalarAdapters)
        4 -> sequence = IntAdapter.fromJson(reader, customScalarAdapters)
        5 -> level = IntAdapter.fromJson(reader, customScalarAdapters)
        6 -> html = StringAdapter.fromJson(reader, customScalarAdapters)
        // TocItemChildAdapter rewinds each property object, which relies on the buffering that
        // obj(true) turns on.
        7 -> properties = TocItemChildAdapter.obj(
            true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Every field but parentId goes through !!. A block without level, for example, fails here
    // with a NullPointerException rather than taking a default.
    return PostBlocksFields(
      id = id!!,
      type = type!!,
      parentId = parentId,
      children = children!!,
      sequence = sequence!!,
      level = level!!,
      html = html!!,
      properties = properties!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostBlocksFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("type")
    StringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("parentId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
    writer.name("children")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.children)
    writer.name("sequence")
    IntAdapter.toJson(writer, customScalarAdapters, value.sequence)
    writer.name("level")
    IntAdapter.toJson(writer, customScalarAdapters, value.level)
    writer.name("html")
    StringAdapter.toJson(writer, customScalarAdapters, value.html)
    writer.name("properties")
    TocItemChildAdapter.obj(
        true).list().toJson(writer, customScalarAdapters, value.properties)
  }
}
