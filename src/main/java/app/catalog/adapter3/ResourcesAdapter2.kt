/*
 * Parses and writes a post's two resource lists, full resources and preview resources, each as a
 * JSON array whose elements are buffered and handed to a per-element adapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ResourcesAdapter2 : Adapter<PostResources> {
  private val FIELD_NAMES: List<kotlin.String> = listOf("resources", "previewResources")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): PostResources {
    var resources: kotlin.collections.List<PostResources.Resource>? = null
    var previewResources: kotlin.collections.List<PostResources.PreviewResource>? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Each element of the resources array is buffered and then read by ResourcesAdapter3; the
        // resulting list keeps the array's order.
        0 -> resources = ResourcesAdapter3.obj(
            true).list().fromJson(reader, customScalarAdapters)
        // Preview entries use TypenameFragmentAdapter4 instead and become PreviewResource items.
        1 -> previewResources = TypenameFragmentAdapter4.obj(
            true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both lists are required: a key absent from the response throws at !!, while an empty array
    // is accepted as an empty list.
    return PostResources(
        resources = resources!!,
        previewResources = previewResources!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PostResources) {
    writer.name("resources")
    ResourcesAdapter3.obj(
        true).list().toJson(writer, customScalarAdapters, value.resources)
    writer.name("previewResources")
    TypenameFragmentAdapter4.obj(
        true).list().toJson(writer, customScalarAdapters, value.previewResources)
  }
}
