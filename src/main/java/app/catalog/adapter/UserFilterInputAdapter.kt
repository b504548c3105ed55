/*
 * Writes an AuthorsFilter input object with four optional fields: email, name, negated and
 * operation. Each is emitted only when Present. email and name are both nested string filters
 * encoded by the same StringValueFilterInputAdapter, each inside its own braces. Reading is
 * refused.
 */
package app.catalog.adapter

import app.catalog.graphql.AuthorsFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object UserFilterInputAdapter : Adapter<AuthorsFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthorsFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AuthorsFilter) {
    if (value.email is Optional.Present) {
      writer.name("email")
      // Each nested filter gets its own braces from obj(), and nullable() lets Present(null) write
      // null.
      StringValueFilterInputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.email)
    }
    if (value.name is Optional.Present) {
      writer.name("name")
      // This uses the same encoding as email, so both keys accept identical filter shapes.
      StringValueFilterInputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.name)
    }
    if (value.negated is Optional.Present) {
      writer.name("negated")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
    }
    if (value.operation is Optional.Present) {
      writer.name("operation")
      // operation is written by ListOperationAdapter, the same adapter OperationValueInputAdapter
      // uses for its operation field.
      ListOperationAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.operation)
    }
  }
}
