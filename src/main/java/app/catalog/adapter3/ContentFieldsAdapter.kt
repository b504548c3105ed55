/*
 * Converts an issue object between JSON and LocalIssueDetailsConnectionFields.OnIssue. fromJson
 * first reads the issue's own fields by name, then rewinds the reader twice so PageInfoAdapter4
 * and ResourcesAdapter each parse the same object into the two fragment values. toJson mirrors
 * this: it writes the fields in the order of expectedKeys, then lets both fragment adapters append
 * their fields to the same open object. The Long and DateTime scalars are resolved at run time
 * through customScalarAdapters.
 */
package app.catalog.adapter3

import app.catalog.adapter.AccessAdapter
import app.catalog.graphql.DateTimeType
import app.catalog.graphql.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.graphql.Access
import com.apollographql.apollo3.api.json.JsonWriter

object ContentFieldsAdapter : Adapter<LocalIssueDetailsConnectionFields.OnIssue> {
    /**
     * A key's position in this list is the index selectName returns, so the branches in fromJson
     * depend on this order; inserting a key in the middle shifts every later branch.
     */
    private val expectedKeys: List<String> = listOf(
        "__typename",
        "id",
        "version",
        "name",
        "alias",
        "externalId",
        "contentLength",
        "previewContentLength",
        "publicationDate",
        "access",
        "productId",
        "properties",
        "publication",
        "purchaseData"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): LocalIssueDetailsConnectionFields.OnIssue {
        // Every field starts null so that a key absent from the JSON can be detected later; alias,
        // externalId, previewContentLength and productId may legitimately stay null.
        var typename: String? = null
        var id: String? = null
        var version: Int? = null
        var name: String? = null
        var alias: String? = null
        var externalId: String? = null
        var contentLength: Long? = null
        var previewContentLength: Long? = null
        var publicationDate: String? = null
        var access: Access? = null
        var productId: String? = null
        var properties: List<LocalIssueDetailsConnectionFields.Property>? = null
        var publication: LocalIssueDetailsConnectionFields.Publication? = null
        var purchaseData: LocalIssueDetailsConnectionFields.PurchaseData? = null
        while (true) {
            // Example: for the key "publicationDate" selectName returns 8, which reads a DateTime
            // through the registered custom adapter as a String. Any result outside 0 to 13 ends
            // the loop.
            when (reader.selectName(expectedKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // contentLength is required, so its Long adapter is used bare, while
                // previewContentLength below is wrapped with nullable() to accept a JSON null.
                6 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
                7 -> previewContentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().fromJson(reader, customScalarAdapters)
                8 -> publicationDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).fromJson(reader, customScalarAdapters)
                9 -> access = AccessAdapter.fromJson(reader, customScalarAdapters)
                10 -> productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) asks the object wrapper to buffer properties and publication, while
                // purchaseData uses the default unbuffered wrapper.
                11 -> properties = ContentAdapter2.obj(true).list().fromJson(reader, customScalarAdapters)
                12 -> publication = TypenameFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)
                13 -> purchaseData = PurchaseStateDataAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each fragment adapter reads the same object again from its start
        reader.rewind()
        val issueMetadataFields = PageInfoAdapter4.fromJson(reader, customScalarAdapters)
        // This second rewind is needed because PageInfoAdapter4 left the reader wherever it
        // stopped; without it ResourcesAdapter would start mid-object.
        reader.rewind()
        val issueResources = ResourcesAdapter.fromJson(reader, customScalarAdapters)
        // Required fields use !!, so a response that is missing, say, version throws
        // NullPointerException here instead of building a partial issue.
        return LocalIssueDetailsConnectionFields.OnIssue(
            __typename = typename!!,
            id = id!!,
            version = version!!,
            name = name!!,
            alias = alias,
            externalId = externalId,
            contentLength = contentLength!!,
            previewContentLength = previewContentLength,
            publicationDate = publicationDate!!,
            access = access!!,
            productId = productId,
            properties = properties!!,
            publication = publication!!,
            purchaseData = purchaseData!!,
            issueMetadataFields = issueMetadataFields,
            issueResources = issueResources
        )
    }

    /**
     * Writes names and values only; the enclosing beginObject and endObject belong to the caller.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LocalIssueDetailsConnectionFields.OnIssue,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("version")
        IntAdapter.toJson(writer, customScalarAdapters, value.version)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("alias")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
        writer.name("externalId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)
        writer.name("contentLength")
        customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)
        writer.name("previewContentLength")
        customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable()
            .toJson(writer, customScalarAdapters, value.previewContentLength)
        writer.name("publicationDate")
        customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).toJson(writer, customScalarAdapters, value.publicationDate)
        writer.name("access")
        AccessAdapter.toJson(writer, customScalarAdapters, value.access)
        writer.name("productId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
        writer.name("properties")
        ContentAdapter2.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
        writer.name("publication")
        TypenameFragmentAdapter.obj(true).toJson(writer, customScalarAdapters, value.publication)
        writer.name("purchaseData")
        PurchaseStateDataAdapter.obj().toJson(writer, customScalarAdapters, value.purchaseData)
        // No name is written for the fragments: their fields land directly in the current object,
        // so a later fromJson can find them after a rewind.
        PageInfoAdapter4.toJson(writer, customScalarAdapters, value.issueMetadataFields)
        ResourcesAdapter.toJson(writer, customScalarAdapters, value.issueResources)
    }
}
