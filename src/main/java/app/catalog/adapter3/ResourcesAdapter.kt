/*
 * Converts an issue's resource lists between JSON and IssueResources. fromJson reads the full
 * resources and the preview resources as arrays of buffered objects, each list through its own
 * element adapter, and requires both lists. toJson writes the two lists back in the same order.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

public object ResourcesAdapter : Adapter<IssueResources> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "resources",
    "previewResources"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueResources {
    var resources: List<IssueResources.Resource>? = null
    var previewResources: List<IssueResources.PreviewResource>? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Each array element is read as a buffered object by TypenameFragmentBAdapter, and an
        // empty array yields an empty list.
        0 -> resources = TypenameFragmentBAdapter.obj(true).list().fromJson(reader,
            customScalarAdapters)
        1 -> previewResources = TypenameFragmentAdapter3.obj(true).list().fromJson(reader,
            customScalarAdapters)
        else -> break@loop
      }
    }

    // If either list is absent, its variable is still null and !! throws, even when the other list
    // was read.
    return IssueResources(
      resources = resources!!,
      previewResources = previewResources!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueResources) {
    writer.name("resources")
    TypenameFragmentBAdapter.obj(true).list().toJson(writer, customScalarAdapters,
        value.resources)
    writer.name("previewResources")
    TypenameFragmentAdapter3.obj(true).list().toJson(writer, customScalarAdapters,
        value.previewResources)
  }
}
