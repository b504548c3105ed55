package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError
import e1.d_2

object AssignLocalPurchasesErrorAdapter : Adapter<AssignLocalPurchasesError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesError {
    return AssignLocalPurchasesError.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: d_2, customScalarAdapters: CustomScalarAdapters, `value`: AssignLocalPurchasesError) {
    writer.Q(value.rawValue)
  }
}
