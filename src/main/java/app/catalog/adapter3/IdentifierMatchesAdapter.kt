/*
 * Maps a JSON object that holds a string identifier and a list of match objects to
 * PathSegmentFields and back. Each list element is handled by MatchAdapter through a buffered
 * object wrapper.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PathSegmentFields.Match
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object IdentifierMatchesAdapter: Adapter<PathSegmentFields> {

  private val RESPONSE_NAMES = listOf(
      "identifier",
      "matches"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PathSegmentFields {
    var identifier: String? = null
    var matches: List<Match>? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> identifier = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) reads each element as a buffered object, and list() wraps that for a JSON
        // array. An empty array gives an empty list, while a missing field fails at the !! below.
        1 -> matches = MatchAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return PathSegmentFields(
        identifier = identifier!!,
        matches = matches!!
    )
  }

  /**
   * Only name/value pairs are written here, so the enclosing object must already be open.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PathSegmentFields) {
    writer.name("identifier")
    StringAdapter.toJson(writer, customScalarAdapters, value.identifier)

    writer.name("matches")
    MatchAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.matches)
  }
}
