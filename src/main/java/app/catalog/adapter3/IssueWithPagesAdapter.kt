/*
 * Apollo adapter mapping an object with issue and pagesConnection fields to
 * IssueSearchResultFields and back. Each field is an object handled by its own adapter, and only
 * the issue one is buffered.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object IssueWithPagesAdapter : Adapter<IssueSearchResultFields> {
  private val RESPONSE_NAMES: List<String> = listOf("issue", "pagesConnection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSearchResultFields {
    var _issue: IssueSearchResultFields.Issue? = null
    var _pagesConnection: IssueSearchResultFields.PagesConnection? = null

    // Fields may arrive in either order, since selectName picks each by its index and anything
    // else ends the loop. A repeated field overwrites the earlier value, and the !! checks below
    // throw if either field was absent.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _issue = ContentAdapter5.obj(true).fromJson(reader, customScalarAdapters)
        1 -> _pagesConnection = ConnectionAdapter4.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return IssueSearchResultFields(
      issue = _issue!!,
      pagesConnection = _pagesConnection!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields) {
    writer.name("issue")
    ContentAdapter5.obj(true).toJson(writer, customScalarAdapters, value.issue)
    writer.name("pagesConnection")
    ConnectionAdapter4.obj().toJson(writer, customScalarAdapters, value.pagesConnection)
  }
}
