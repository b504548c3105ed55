/*
 * Converts the Post variant of local issue details between JSON and
 * LocalIssueDetailsConnectionFields.OnPost. fromJson reads fifteen named fields in one pass. Plain
 * values use scalar adapters, the lengths and the publication date use registered custom scalar
 * adapters, and objects and lists use nested adapters. It then rewinds and lets ResourcesAdapter2
 * read the same object again to produce postResources. toJson writes the fields in the list's
 * order and lets ResourcesAdapter2 append its part to the same object.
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
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ProductAdapter : Adapter<LocalIssueDetailsConnectionFields.OnPost> {
    /**
     * Each position here is the number matched in fromJson's when, so "contentLength" must stay at
     * 6 and "bundles" at 14 unless the branches move with them.
     */
    private val RESPONSE_NAMES = listOf(
        "__typename", "id", "version", "name", "alias", "externalId", "contentLength", "previewContentLength", "publicationDate", "access", "productId",
        "properties", "publication", "purchaseData", "bundles"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.OnPost {
        var __typename: String? = null
        var id: String? = null
        var version: Int? = null
        var name: String? = null
        var alias: String? = null
        var externalId: String? = null
        var contentLength: Long? = null
        var previewContentLength: Long? = null
        var publicationDate: String? = null
        var access: com.raltalor.purple.android.catalog.graphql.Access? = null
        var productId: String? = null
        var properties: kotlin.collections.List<app.catalog.adapter3.LocalIssueDetailsConnectionFields.Property1>? = null
        var publication: app.catalog.adapter3.LocalIssueDetailsConnectionFields.Publication1? = null
        var purchaseData: app.catalog.adapter3.LocalIssueDetailsConnectionFields.PurchaseData1? = null
        var bundles: kotlin.collections.List<app.catalog.adapter3.LocalIssueDetailsConnectionFields.Bundle>? = null

        // Names may come in any order, and a repeated name keeps its last value. Any result that
        // is not a listed index ends the loop.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // alias, externalId and productId go through NullableStringAdapter, so a JSON null
                // stays null and the object is still built.
                4 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // contentLength uses whichever adapter customScalarAdapters supplies for
                // LongType.type, so that registration decides the JSON form of the number.
                6 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
                // nullable() lets a JSON null become a null previewContentLength without calling
                // the scalar adapter. contentLength has no such wrapper and is required.
                7 -> previewContentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().fromJson(reader, customScalarAdapters)
                // publicationDate is a custom DateTime scalar that this model keeps as a String.
                8 -> publicationDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).fromJson(reader, customScalarAdapters)
                9 -> access = AccessAdapter.fromJson(reader, customScalarAdapters)
                10 -> productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The properties elements and publication are buffered with obj(true), so their
                // adapters may rewind inside them; purchaseData and the bundles elements are not
                // buffered.
                11 -> properties = TypenameContentAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                12 -> publication = ValueWrapperAdapter.obj(true).fromJson(reader, customScalarAdapters)
                13 -> purchaseData = PurchaseStateAdapter.obj().fromJson(reader, customScalarAdapters)
                14 -> bundles = BundleRefAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The loop has already read through the object, so it is rewound before ResourcesAdapter2
        // reads it from the start.
        reader.rewind()
        val postResources = ResourcesAdapter2.fromJson(reader, customScalarAdapters)

        // Of the fifteen fields, only alias, externalId, previewContentLength and productId may be
        // null. A missing required field throws NullPointerException at its !!.
        val onPost = LocalIssueDetailsConnectionFields.OnPost(
            __typename!!,
            id!!,
            version!!,
            name!!,
            alias,
            externalId,
            contentLength!!,
            previewContentLength,
            publicationDate!!,
            access!!,
            productId,
            properties!!,
            publication!!,
            purchaseData!!,
            bundles!!,
            postResources,
        )
        return onPost
    }

    /**
     * Only writes fields; the caller opens and closes the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.OnPost) {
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
        LongType.type.let { customScalarAdapters.responseAdapterFor<Long>(it).toJson(writer, customScalarAdapters, value.contentLength) }
        writer.name("previewContentLength")
        // nullable() writes JSON null for a null previewContentLength instead of passing null to
        // the Long adapter.
        LongType.type.let { customScalarAdapters.responseAdapterFor<Long>(it) }.nullable().toJson(writer, customScalarAdapters, value.previewContentLength)
        writer.name("publicationDate")
        DateTimeType.dateTime.let { customScalarAdapters.responseAdapterFor<String>(it).toJson(writer, customScalarAdapters, value.publicationDate) }
        writer.name("access")
        AccessAdapter.toJson(writer, customScalarAdapters, value.access)
        writer.name("productId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
        writer.name("properties")
        TypenameContentAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
        writer.name("publication")
        ValueWrapperAdapter.obj(true).toJson(writer, customScalarAdapters, value.publication)
        writer.name("purchaseData")
        PurchaseStateAdapter.obj().toJson(writer, customScalarAdapters, value.purchaseData)
        writer.name("bundles")
        BundleRefAdapter.obj().list().toJson(writer, customScalarAdapters, value.bundles)
        // ResourcesAdapter2 is given no name, so its output goes into this object after bundles.
        ResourcesAdapter2.toJson(writer, customScalarAdapters, value.postResources)
    }
}
