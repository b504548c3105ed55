/*
 * Serializes an Authorization input object into request JSON and refuses to read one back. toJson
 * writes only field names and values, so the caller must already have opened the enclosing JSON
 * object. Each of the three fields is checked separately: when it is Absent its key is left out
 * entirely, and when it is Present the key is written, with an explicit null if the Present holds
 * null.
 */
package app.catalog.adapter

import app.catalog.graphql.Authorization
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object AccessTokenInputAdapter : Adapter<Authorization> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Authorization {
    // fromJson always throws, because this type is only ever written into requests and never
    // parsed from a response.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: Authorization) {
    if (value.accessToken is Optional.Present) {
      writer.name("accessToken")
      // present() unwraps the Optional.Present, and NullableStringAdapter then writes either the
      // string or a JSON null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.accessToken)
    }
    if (value.accountAccessToken is Optional.Present) {
      writer.name("accountAccessToken")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.accountAccessToken)
    }
    if (value.subscriptionCodes is Optional.Present) {
      writer.name("subscriptionCodes")
      // The list may be null but its elements may not: Present(listOf("a","b")) writes ["a","b"],
      // and Present(null) writes null.
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.subscriptionCodes)
    }
  }
}
