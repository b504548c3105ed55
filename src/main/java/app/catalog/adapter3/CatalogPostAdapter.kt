package app.catalog.adapter3

import app.catalog.adapter.AccessAdapter
import app.catalog.graphql.DateTimeType
import app.catalog.graphql.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.graphql.Access
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogPostAdapter : Adapter<LocalIssueDetailsConnectionFields.OnPost1> {
    private val FIELD_NAMES = listOf("__typename", "id", "bundleId", "version", "name", "alias", "externalId", "publicationDate", "access", "productId", "properties", "publication", "purchaseData", "contentLength", "previewContentLength")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.OnPost1 {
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
        var properties: kotlin.collections.List<LocalIssueDetailsConnectionFields.Property2?>? = null
        var publication: LocalIssueDetailsConnectionFields.Publication3? = null
        var purchaseData: LocalIssueDetailsConnectionFields.PurchaseData3? = null
        var contentLength: kotlin.Long? = null
        var previewContentLength: kotlin.Long? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> typename = Adapters.a.a(reader, customScalarAdapters)
                1 -> id = Adapters.a.a(reader, customScalarAdapters)
                2 -> bundleId = Adapters.i.a(reader, customScalarAdapters)
                3 -> version = Adapters.b.a(reader, customScalarAdapters)
                4 -> name = Adapters.a.a(reader, customScalarAdapters)
                5 -> alias = Adapters.i.a(reader, customScalarAdapters)
                6 -> externalId = Adapters.i.a(reader, customScalarAdapters)
                7 -> publicationDate = customScalarAdapters.e(DateTimeType.dateTime).a(reader, customScalarAdapters)
                8 -> access = AccessAdapter.a(reader, customScalarAdapters)
                9 -> productId = Adapters.i.a(reader, customScalarAdapters)
                10 -> properties = Adapters.a(Adapters.c(TypenameOnlyAdapter, true)).a(reader, customScalarAdapters)
                11 -> publication = Adapters.c(RelatedPostAdapter, true).a(reader, customScalarAdapters)
                12 -> purchaseData = Adapters.d(PurchaseStateAdapter3, false, 1, null).a(reader, customScalarAdapters)
                13 -> contentLength = customScalarAdapters.e(LongType.type).a(reader, customScalarAdapters)
                14 -> previewContentLength = Adapters.b(customScalarAdapters.e(LongType.type)).a(reader, customScalarAdapters)
                else -> break
            }
        }

        // the resource fields are read from the start of the same object
        reader.rewind()
        val postResources = ResourcesAdapter2.a(reader, customScalarAdapters)

        return LocalIssueDetailsConnectionFields.OnPost1(
            typename = typename!!,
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

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.OnPost1) {
        writer.name("__typename")
        Adapters.a.b(writer, customScalarAdapters, value.typename)

        writer.name("id")
        Adapters.a.b(writer, customScalarAdapters, value.id)

        writer.name("bundleId")
        Adapters.i.b(writer, customScalarAdapters, value.bundleId)

        writer.name("version")
        Adapters.b.b(writer, customScalarAdapters, value.version)

        writer.name("name")
        Adapters.a.b(writer, customScalarAdapters, value.name)

        writer.name("alias")
        Adapters.i.b(writer, customScalarAdapters, value.alias)

        writer.name("externalId")
        Adapters.i.b(writer, customScalarAdapters, value.externalId)

        writer.name("publicationDate")
        customScalarAdapters.e(DateTimeType.dateTime).b(writer, customScalarAdapters, value.publicationDate)

        writer.name("access")
        AccessAdapter.b(writer, customScalarAdapters, value.access)

        writer.name("productId")
        Adapters.i.b(writer, customScalarAdapters, value.productId)

        writer.name("properties")
        Adapters.a(Adapters.c(TypenameOnlyAdapter, true)).b(writer, customScalarAdapters, value.properties)

        writer.name("publication")
        Adapters.c(RelatedPostAdapter, true).b(writer, customScalarAdapters, value.publication)

        writer.name("purchaseData")
        Adapters.d(PurchaseStateAdapter3, false, 1, null).b(writer, customScalarAdapters, value.purchaseData)

        writer.name("contentLength")
        customScalarAdapters.e(LongType.type).b(writer, customScalarAdapters, value.contentLength)

        writer.name("previewContentLength")
        Adapters.b(customScalarAdapters.e(LongType.type)).b(writer, customScalarAdapters, value.previewContentLength)

        ResourcesAdapter2.b(writer, customScalarAdapters, value.postResources)
    }
}
