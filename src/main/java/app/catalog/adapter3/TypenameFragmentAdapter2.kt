/*
 * Reads and writes the redirect-match branch of a path segment. fromJson takes __typename, rewinds
 * the reader to the start of the same object so RedirectAdapter can read its fields again, then
 * combines both results into PathSegmentFields.OnRedirectMatch.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TypenameFragmentAdapter2 : Adapter<PathSegmentFields.OnRedirectMatch> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PathSegmentFields.OnRedirectMatch {
    var __typename: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Rewinding lets RedirectAdapter see the whole object, including __typename, rather than only
    // the fields after it. This needs a reader that can replay the current object.
    reader.rewind()
    val redirectMatchFields = RedirectAdapter.fromJson(reader, customScalarAdapters)
    return PathSegmentFields.OnRedirectMatch(
      __typename = __typename!!,
      redirectMatchFields = redirectMatchFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PathSegmentFields.OnRedirectMatch) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // RedirectAdapter writes its fields into the same open object that already holds __typename,
    // adding no name or braces of its own.
    RedirectAdapter.toJson(writer, customScalarAdapters, value.redirectMatchFields)
  }
}
