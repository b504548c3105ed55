/*
 * Converts one edge of a page search connection. The only field read or written is pageHit, and
 * its nested object goes through PageSummaryAdapter wrapped with obj().
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object PageEdgeAdapter : Adapter<IssueSearchResultFields.Edge> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "pageHit"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSearchResultFields.Edge {
    var pageHit: IssueSearchResultFields.PageHit? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() without the buffered flag reads the nested object straight from the stream.
        0 -> pageHit = PageSummaryAdapter.obj(
            ).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without pageHit leaves it null, and pageHit!! throws.
    return IssueSearchResultFields.Edge(
      pageHit = pageHit!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields.Edge) {
    writer.name("pageHit")
    PageSummaryAdapter.obj(
        ).toJson(writer, customScalarAdapters, value.pageHit)
  }
}
