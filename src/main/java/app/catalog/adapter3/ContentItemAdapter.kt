/*
 * Converts a content element between JSON and ContentElementFields by reading an optional nested
 * content object and an optional sort index. Neither field is required, so an object with neither
 * name yields a value with both fields null and no exception.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

public object ContentItemAdapter : Adapter<ContentElementFields> {
  private val RESPONSE_NAMES: List<String> = listOf(
      "content",
      "sortIndex"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentElementFields {
    var content: ContentElementFields.Content? = null
    var sortIndex: Int? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The nested object is read through ContentAdapter4. obj(true) handles the object's
        // braces, and nullable() turns a JSON null into a null content instead of an error.
        0 -> content = ContentAdapter4.obj(true).nullable().fromJson(reader, customScalarAdapters)
        1 -> sortIndex = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    return ContentElementFields(
      content = content,
      sortIndex = sortIndex
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentElementFields) {
    writer.name("content")
    // toJson uses the same wrapped adapter chain as fromJson, so a null content is written as JSON
    // null.
    ContentAdapter4.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
    writer.name("sortIndex")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.sortIndex)
  }
}
