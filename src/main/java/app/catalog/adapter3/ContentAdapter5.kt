/*
 * Reads and writes an issue object as its __typename plus three fragments, each covering part of
 * the same JSON object. fromJson picks out the typename, then for each fragment rewinds the reader
 * to the start of the object and lets the fragment adapter read it whole. toJson writes the
 * typename and then each fragment's fields into the one object, in the same order as reading.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentAdapter5 : Adapter<IssueSearchResultFields.Issue> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): IssueSearchResultFields.Issue {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each fragment reads the same object again from the start
        reader.rewind()
        val contentMetadataFields = ContentAdapter6.fromJson(reader, customScalarAdapters)
        // Without this rewind, PurchaseDataAdapter would start where ContentAdapter6 stopped and
        // miss any of its fields that come earlier in the object.
        reader.rewind()
        val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val issueMetadataFields = PageInfoAdapter4.fromJson(reader, customScalarAdapters)
        // typename!! throws a NullPointerException when __typename was absent from the object.
        return IssueSearchResultFields.Issue(
            __typename = typename!!,
            contentMetadataFields = contentMetadataFields,
            contentPurchaseDataFields = contentPurchaseDataFields,
            issueMetadataFields = issueMetadataFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: IssueSearchResultFields.Issue
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ContentAdapter6.toJson(writer, customScalarAdapters, value.contentMetadataFields)
        PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
        PageInfoAdapter4.toJson(writer, customScalarAdapters, value.issueMetadataFields)
    }
}
