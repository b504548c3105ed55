/*
 * Converts the OAuth settings object of a GraphQL response between JSON and
 * AppAvailableData.OnOAuthConfig. fromJson collects the four fields by the index selectName
 * returns, then builds the value, requiring all but logoutUrl. toJson writes the fields back in
 * the same order and leaves the enclosing braces to the caller.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object AuthConfigAdapter : Adapter<AppAvailableData.OnOAuthConfig> {
  /**
   * Each name's position is the index that selectName returns, so this order must match the
   * branches in fromJson.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "clientId",
    "tokenUrl",
    "loginUrl",
    "logoutUrl"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppAvailableData.OnOAuthConfig {
    var clientId: String? = null
    var tokenUrl: String? = null
    var loginUrl: String? = null
    var logoutUrl: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> clientId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> tokenUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> loginUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> logoutUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Example: an object with clientId, tokenUrl and loginUrl builds with logoutUrl null, but one
    // lacking loginUrl throws a NullPointerException at !!.
    return AppAvailableData.OnOAuthConfig(
      clientId = clientId!!,
      tokenUrl = tokenUrl!!,
      loginUrl = loginUrl!!,
      logoutUrl = logoutUrl
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppAvailableData.OnOAuthConfig) {
    writer.name("clientId")
    StringAdapter.toJson(writer, customScalarAdapters, value.clientId)
    writer.name("tokenUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.tokenUrl)
    writer.name("loginUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.loginUrl)
    writer.name("logoutUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.logoutUrl)
  }
}
