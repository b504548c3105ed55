/*
 * Converts one post object of a catalog response between JSON and
 * LocalIssueDetailsConnectionFields.OnPost1. fromJson collects the listed keys, in any order, into
 * local nullable slots. It then rewinds and hands the same object to ResourcesAdapter2 for
 * postResources, and only after that checks the required values. toJson writes the keys in
 * FIELD_NAMES order and then lets ResourcesAdapter2 add its fields, so the caller must already
 * have opened the object. The Long and DateTime scalars go through whatever adapters
 * customScalarAdapters returns for those types.
 */
package app.catalog.adapter3

import app.catalog.adapter.AccessAdapter
import app.catalog.graphql.DateTimeType
import app.catalog.graphql.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.graphql.Access
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CatalogPostAdapter : Adapter<LocalIssueDetailsConnectionFields.OnPost1> {
    /**
     * selectName returns a position in this list, and each branch in fromJson is keyed by that
     * number, so inserting a name shifts every later branch.
     */
    private val FIELD_NAMES = listOf("__typename", "id", "bundleId", "version", "name", "alias", "externalId", "publicationDate", "access", "productId", "properties", "publication", "purchaseData", "contentLength", "previewContentLength")

    /**
     * Each key that is found fills its slot, and a repeated key replaces the earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.OnPost1 {
        var typename: kotlin.String? = null
        var id: kotlin.String? = null
        var bundleId: kotlin.String? = null
        var version: kotlin.Int? = null
        var name: kotlin.String? = null
        var alias: kotlin.String? = null
        var externalId: kotlin.String? = null
        var publicationDate: kotlin.String? = null
        var access: Access? = null
        var productId: kotlin.String? = null
        var properties: kotlin.collections.List<LocalIssueDetailsConnectionFields.Property3>? = null
        var publication: LocalIssueDetailsConnectionFields.Publication3? = null
        var purchaseData: LocalIssueDetailsConnectionFields.PurchaseData3? = null
        var contentLength: kotlin.Long? = null
        var previewContentLength: kotlin.Long? = null

        while (true) {
            // Any index without a branch below ends the loop, and with it the reading of this
            // object's own keys.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> bundleId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
                4 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The adapter is looked up by the DateTime scalar type and used as a String
                // adapter, so publicationDate stays text here.
                7 -> publicationDate = customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).fromJson(reader, customScalarAdapters)
                8 -> access = AccessAdapter.fromJson(reader, customScalarAdapters)
                9 -> productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers each element so that its adapter can rewind inside it; the
                // list itself is required by the build below.
                10 -> properties = TypenameOnlyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                11 -> publication = RelatedPostAdapter.obj(true).fromJson(reader, customScalarAdapters)
                // Unlike the two adapters above, purchaseData is read without buffering.
                12 -> purchaseData = PurchaseStateAdapter3.obj().fromJson(reader, customScalarAdapters)
                13 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
                // nullable() turns a JSON null into null, so previewContentLength, unlike
                // contentLength, may be absent or null without failing the build.
                14 -> previewContentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // the resource fields are read from the start of the same object
        reader.rewind()
        // ResourcesAdapter2 reads the object again from its first key, and it runs before the !!
        // checks below, so a missing required key only fails after this call.
        val postResources = ResourcesAdapter2.fromJson(reader, customScalarAdapters)

        // Each !! throws a NullPointerException if that key was not read before the loop ended;
        // bundleId, alias, externalId, productId and previewContentLength may stay null.
        return LocalIssueDetailsConnectionFields.OnPost1(
            __typename = typename!!,
            id = id!!,
            bundleId = bundleId,
            version = version!!,
            name = name!!,
            alias = alias,
            externalId = externalId,
            publicationDate = publicationDate!!,
            access = access!!,
            productId = productId,
            properties = properties!!,
            publication = publication!!,
            purchaseData = purchaseData!!,
            contentLength = contentLength!!,
            previewContentLength = previewContentLength,
            postResources = postResources
        )
    }

    /**
     * There is no beginObject or endObject here, so the caller owns the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.OnPost1) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("bundleId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.bundleId)

        writer.name("version")
        IntAdapter.toJson(writer, customScalarAdapters, value.version)

        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)

        writer.name("alias")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)

        writer.name("externalId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)

        writer.name("publicationDate")
        customScalarAdapters.responseAdapterFor<String>(DateTimeType.dateTime).toJson(writer, customScalarAdapters, value.publicationDate)

        writer.name("access")
        AccessAdapter.toJson(writer, customScalarAdapters, value.access)

        writer.name("productId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)

        writer.name("properties")
        TypenameOnlyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)

        writer.name("publication")
        RelatedPostAdapter.obj(true).toJson(writer, customScalarAdapters, value.publication)

        writer.name("purchaseData")
        PurchaseStateAdapter3.obj().toJson(writer, customScalarAdapters, value.purchaseData)

        writer.name("contentLength")
        customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)

        writer.name("previewContentLength")
        customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().toJson(writer, customScalarAdapters, value.previewContentLength)

        // It is written last and has no key of its own, so the postResources fields sit inside the
        // post object instead of a nested one.
        ResourcesAdapter2.toJson(writer, customScalarAdapters, value.postResources)
    }
}
