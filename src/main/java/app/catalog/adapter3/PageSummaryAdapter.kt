/*
 * Apollo adapter between a JSON object and IssueSearchResultFields.PageHit. excerpt is a required
 * string, while the index, label, number, title and element alias are nullable.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageSummaryAdapter : Adapter<IssueSearchResultFields.PageHit> {
  private val RESPONSE_NAMES: List<String> =
      listOf("excerpt", "pageIndex", "pageLabel", "pageNumber", "pageTitle", "elementAlias")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSearchResultFields.PageHit {
    var _excerpt: String? = null
    var _pageIndex: Int? = null
    var _pageLabel: String? = null
    var _pageNumber: Int? = null
    var _pageTitle: String? = null
    var _elementAlias: String? = null

    // Each selectName index maps to one RESPONSE_NAMES entry, so the when branches must follow the
    // list's order. Reordering the list would route values into the wrong variables.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _excerpt = StringAdapter.fromJson(reader, customScalarAdapters)
        // The nullable adapters accept a JSON null, and a field that never appears also stays
        // null. Only excerpt, read with the non-null StringAdapter, is required.
        1 -> _pageIndex = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> _pageLabel = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> _pageNumber = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        4 -> _pageTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> _elementAlias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The !! throws NullPointerException if excerpt was missing. For example, {"pageIndex":3}
    // alone fails here, whereas {"excerpt":"x"} alone yields a hit with five nulls.
    return IssueSearchResultFields.PageHit(
      excerpt = _excerpt!!,
      pageIndex = _pageIndex,
      pageLabel = _pageLabel,
      pageNumber = _pageNumber,
      pageTitle = _pageTitle,
      elementAlias = _elementAlias
    )
  }

  /**
   * Writes all six keys every time, nulls included, so a field that was missing when read comes
   * back as an explicit null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields.PageHit) {
    writer.name("excerpt")
    StringAdapter.toJson(writer, customScalarAdapters, value.excerpt)
    writer.name("pageIndex")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.pageIndex)
    writer.name("pageLabel")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageLabel)
    writer.name("pageNumber")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.pageNumber)
    writer.name("pageTitle")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageTitle)
    writer.name("elementAlias")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.elementAlias)
  }
}
