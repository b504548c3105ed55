package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PostAdapter: Adapter<PostMetadataFields> {
    private val RESPONSE_NAMES: List<String> = listOf("bundleId", "postType", "bundles", "authors", "taxonomies",
            "blocks", "previewBlocks", "contentHtml", "previewContentHtml", "resources",
            "previewResources")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields {
        var __bundleId: String? = null
        var __postType: String? = null
        var __bundles: List<PostMetadataFields.SeoMetadatum>? = null
        var __authors: List<PostMetadataFields.TypedFragment2>? = null
        var __taxonomies: List<PostMetadataFields.ResourceWrapper>? = null
        var __blocks: List<PostMetadataFields.TypenameWrapper>? = null
        var __previewBlocks: List<PostMetadataFields.PurchaseFragment>? = null
        var __contentHtml: String? = null
        var __previewContentHtml: String? = null
        var __resources: List<PostMetadataFields.ResourceNode>? = null
        var __previewResources: List<PostMetadataFields.ViewFragment>? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __bundleId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
            1 -> __postType = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> __bundles = Adapters.list(Adapters.obj(SeoMetadatumAdapter, true)).fromJson(reader, customScalarAdapters)
            3 -> __authors = Adapters.list(Adapters.obj(TypedFragmentAdapter2, true)).fromJson(reader, customScalarAdapters)
            4 -> __taxonomies = Adapters.list(Adapters.obj(ResourceWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
            5 -> __blocks = Adapters.nullable(Adapters.list(Adapters.obj(TypenameWrapperAdapter, true))).fromJson(reader, customScalarAdapters)
            6 -> __previewBlocks = Adapters.nullable(Adapters.list(Adapters.obj(PurchaseFragmentAdapter, true))).fromJson(reader, customScalarAdapters)
            7 -> __contentHtml = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
            8 -> __previewContentHtml = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
            9 -> __resources = Adapters.nullable(Adapters.list(Adapters.obj(ResourceNodeAdapter, true))).fromJson(reader, customScalarAdapters)
            10 -> __previewResources = Adapters.nullable(Adapters.list(Adapters.obj(ViewFragmentAdapter, true))).fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return PostMetadataFields(
          bundleId = __bundleId,
          postType = __postType!!,
          bundles = __bundles!!,
          authors = __authors!!,
          taxonomies = __taxonomies!!,
          blocks = __blocks,
          previewBlocks = __previewBlocks,
          contentHtml = __contentHtml,
          previewContentHtml = __previewContentHtml,
          resources = __resources,
          previewResources = __previewResources
        )
      }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields) {
        writer.name("bundleId")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.bundleId)
        writer.name("postType")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.postType)
        writer.name("bundles")
        Adapters.list(Adapters.obj(SeoMetadatumAdapter, true)).toJson(writer, customScalarAdapters, value.bundles)
        writer.name("authors")
        Adapters.list(Adapters.obj(TypedFragmentAdapter2, true)).toJson(writer, customScalarAdapters, value.authors)
        writer.name("taxonomies")
        Adapters.list(Adapters.obj(ResourceWrapperAdapter, true)).toJson(writer, customScalarAdapters, value.taxonomies)
        writer.name("blocks")
        Adapters.nullable(Adapters.list(Adapters.obj(TypenameWrapperAdapter, true))).toJson(writer, customScalarAdapters, value.blocks)
        writer.name("previewBlocks")
        Adapters.nullable(Adapters.list(Adapters.obj(PurchaseFragmentAdapter, true))).toJson(writer, customScalarAdapters, value.previewBlocks)
        writer.name("contentHtml")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.contentHtml)
        writer.name("previewContentHtml")
        Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewContentHtml)
        writer.name("resources")
        Adapters.nullable(Adapters.list(Adapters.obj(ResourceNodeAdapter, true))).toJson(writer, customScalarAdapters, value.resources)
        writer.name("previewResources")
        Adapters.nullable(Adapters.list(Adapters.obj(ViewFragmentAdapter, true))).toJson(writer, customScalarAdapters, value.previewResources)
      }
}
