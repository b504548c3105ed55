/*
 * Converts AuthorsFields to and from JSON. fromJson reads the name and email keys in whatever
 * order the reader yields them and checks for a required name only after the object's keys are
 * consumed. toJson writes both keys back in a fixed order and writes email as null when it is
 * absent.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AuthorsFieldsAdapter : Adapter<AuthorsFields> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "name",
    "email"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AuthorsFields {
    var name: String? = null
    var email: String? = null
    while (true) {
      // selectName gives the index of the next key in RESPONSE_NAMES, so 0 is name and 1 is email;
      // any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> email = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // name!! throws if the JSON had no name key, while a missing email simply stays null.
    return AuthorsFields(
    	name = name!!,
    	email = email
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AuthorsFields
  ) {
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("email")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.email)
  }
}
