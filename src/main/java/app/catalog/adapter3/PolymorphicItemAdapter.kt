/*
 * Reads a polymorphic content object into ContentFields by first scanning for __typename. It then
 * rewinds and re-parses the same object once for each inline fragment whose type condition
 * matches, and once each for the metadata and purchase-data fragments. Fragments that do not match
 * stay null. toJson writes __typename and then lets each non-null fragment adapter add its fields
 * to the same open object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes

object PolymorphicItemAdapter : Adapter<ContentFields> {
  private val RESPONSE_NAMES = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentFields {
    var __typename: String? = null

    // This loop only captures __typename; the adapters called after each rewind read the other
    // fields.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing __typename throws IllegalStateException, since choosing which fragments to read
    // depends on it.
    check(__typename != null) { "__typename was not found" }
    // Each inline fragment is read only when the typename matches its type condition
    var onIssue: ContentFields.OnIssue? = null
    if (possibleTypes("Issue").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      // Rewinding returns the reader to the start of the object so the next adapter sees every
      // field, instead of starting where the previous pass stopped.
      reader.rewind()
      onIssue = IssueNodeAdapter.fromJson(reader, customScalarAdapters)
    }
    var onPost: ContentFields.OnPost? = null
    // For __typename "Post" only this branch runs, which leaves onIssue and onBundle null.
    if (possibleTypes("Post").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onPost = ContentWrapperAdapter3.fromJson(reader, customScalarAdapters)
    }
    var onBundle: ContentFields.OnBundle? = null
    if (possibleTypes("Bundle").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onBundle = ContentNodeAdapter2.fromJson(reader, customScalarAdapters)
    }
    // These two fragments have no type condition, so they are read for every typename.
    reader.rewind()
    val _contentMetadataFields = ContentAdapter6.fromJson(reader, customScalarAdapters)
    reader.rewind()
    val _contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
    return ContentFields(
      __typename = __typename,
      onIssue = onIssue,
      onPost = onPost,
      onBundle = onBundle,
      contentMetadataFields = _contentMetadataFields,
      contentPurchaseDataFields = _contentPurchaseDataFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentFields) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    if (value.onIssue != null) {
      IssueNodeAdapter.toJson(writer, customScalarAdapters, value.onIssue)
    }
    if (value.onPost != null) {
      ContentWrapperAdapter3.toJson(writer, customScalarAdapters, value.onPost)
    }
    if (value.onBundle != null) {
      ContentNodeAdapter2.toJson(writer, customScalarAdapters, value.onBundle)
    }
    ContentAdapter6.toJson(writer, customScalarAdapters, value.contentMetadataFields)
    PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
  }
}
