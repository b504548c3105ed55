/*
 * Writes a DateFilter as a GraphQL input object whose negated and operation keys are optional.
 * Only value is always written. As with other input adapters, there is no read path.
 */
package app.catalog.adapter

import app.catalog.graphql.DateFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

internal object NegatableOperationInputAdapter : Adapter<DateFilter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DateFilter {
      throw IllegalStateException("Input type used in output position")
    }

    /**
     * Example: negated = Absent, operation = Present(op), value = "v" gives the pairs "operation":
     * op.name and "value": "v", with no negated key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DateFilter) {
      if (value.negated is Optional.Present) {
        writer.name("negated")
        NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
      }
      if (value.operation is Optional.Present) {
        writer.name("operation")
        // nullable() lets Present(null) come out as a JSON null. present() unwraps the Optional
        // before DateOperationAdapter writes the enum name.
        DateOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
      }
      // value is non-null and unconditional, so every filter carries it.
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
