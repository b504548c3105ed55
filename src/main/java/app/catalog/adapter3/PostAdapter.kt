/*
 * Maps the PostMetadataFields shape of a post to and from JSON: its type, bundles, authors,
 * taxonomies, content blocks, HTML and resources. fromJson gathers the eleven keys in any order
 * into locals and then builds the object, while toJson writes them back in list order. Both
 * methods run inside an object the caller has already opened. Each nested list hands element
 * parsing to another adapter in this package with buffering enabled.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object PostAdapter: Adapter<PostMetadataFields> {
    /**
     * A name's index in this list is its branch number in fromJson, from 0 for bundleId to 10 for
     * previewResources, so keep both in step.
     */
    private val RESPONSE_NAMES: List<String> = listOf("bundleId", "postType", "bundles", "authors", "taxonomies",
            "blocks", "previewBlocks", "contentHtml", "previewContentHtml", "resources",
            "previewResources")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostMetadataFields {
        var __bundleId: String? = null
        var __postType: String? = null
        var __bundles: List<PostMetadataFields.Bundle2>? = null
        var __authors: List<PostMetadataFields.Author>? = null
        var __taxonomies: List<PostMetadataFields.Taxonomy>? = null
        var __blocks: List<PostMetadataFields.Block>? = null
        var __previewBlocks: List<PostMetadataFields.PreviewBlock>? = null
        var __contentHtml: String? = null
        var __previewContentHtml: String? = null
        var __resources: List<PostMetadataFields.Resource>? = null
        var __previewResources: List<PostMetadataFields.PreviewResource>? = null
        while (true) {
          // Any unmatched result falls to else and stops the loop, and a repeated key keeps its
          // last value.
          when (reader.selectName(RESPONSE_NAMES)) {
            // bundleId uses NullableStringAdapter and may be null. postType on the next line is
            // read by StringAdapter as required.
            0 -> __bundleId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            1 -> __postType = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> __bundles = SeoMetadatumAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
            3 -> __authors = TypedFragmentAdapter2.obj(true).list().fromJson(reader, customScalarAdapters)
            4 -> __taxonomies = ResourceWrapperAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
            // blocks, previewBlocks, resources and previewResources wrap the list in nullable(),
            // so a JSON null becomes a null list rather than an error. bundles, authors and
            // taxonomies have no such wrapper.
            5 -> __blocks = TypenameWrapperAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
            6 -> __previewBlocks = PurchaseFragmentAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
            7 -> __contentHtml = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            8 -> __previewContentHtml = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            9 -> __resources = ResourceNodeAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
            10 -> __previewResources = ViewFragmentAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Only postType, bundles, authors and taxonomies are forced with !!, so a response
        // missing, say, authors throws NullPointerException. The other seven fields pass through
        // as null when absent.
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

    /**
     * Writes every key, including null ones, so nullable fields appear as explicit JSON nulls. The
     * caller must already have begun the enclosing object.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostMetadataFields) {
        writer.name("bundleId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.bundleId)
        writer.name("postType")
        StringAdapter.toJson(writer, customScalarAdapters, value.postType)
        writer.name("bundles")
        // These adapters pair with the ones in fromJson: bundles use SeoMetadatumAdapter, authors
        // use TypedFragmentAdapter2 and taxonomies use ResourceWrapperAdapter, each as a buffered
        // object list.
        SeoMetadatumAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.bundles)
        writer.name("authors")
        TypedFragmentAdapter2.obj(true).list().toJson(writer, customScalarAdapters, value.authors)
        writer.name("taxonomies")
        ResourceWrapperAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.taxonomies)
        writer.name("blocks")
        TypenameWrapperAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.blocks)
        writer.name("previewBlocks")
        PurchaseFragmentAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.previewBlocks)
        writer.name("contentHtml")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.contentHtml)
        writer.name("previewContentHtml")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewContentHtml)
        writer.name("resources")
        ResourceNodeAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.resources)
        writer.name("previewResources")
        ViewFragmentAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.previewResources)
      }
}
