/*
 * Writes a StringListFilter input object as up to three JSON fields: content, negated and size.
 * Each field is emitted only when it is Optional.Present. The two nested fields are handed to
 * other input adapters wrapped in obj(), so each appears as its own braced object. Reading is
 * refused.
 */
package app.catalog.adapter

import app.catalog.graphql.StringListFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object ContentFilterInputAdapter : Adapter<StringListFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringListFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: StringListFilter) {
    if (value.content is Optional.Present) {
      writer.name("content")
      // obj() adds the braces around the nested fields that OperationValueInputAdapter writes, and
      // nullable() lets Present(null) write a plain null.
      OperationValueInputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.content)
    }
    if (value.negated is Optional.Present) {
      writer.name("negated")
      // Present(false) writes false, Present(null) writes null, and Absent omits the key.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
    }
    if (value.size is Optional.Present) {
      writer.name("size")
      // size is encoded by StringListFilterInputAdapter, not by the adapter used for content.
      StringListFilterInputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.size)
    }
  }
}
