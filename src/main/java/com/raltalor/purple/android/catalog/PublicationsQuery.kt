/*
 * Describes the "Publications" GraphQL query for Apollo Kotlin. The constructor arguments are the
 * query variables, which serializeVariables hands to a variables adapter. The response is parsed
 * by PublicationsCatalogDataAdapter into the Data, Catalog and PublicationsConnection chain, which
 * mirrors the nesting of the query text. DOCUMENT holds that text, and rootField provides the same
 * selections as a compiled tree. The include flags switch optional parts of the selection on or
 * off through @include directives.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.PublicationsCatalogDataAdapter
import app.catalog.adapter2.CatalogQueryVariablesAdapter3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.PublicationsConnection as PublicationFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.PublicationsSelections
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.ContentComparator
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.PropertyFilter
import app.catalog.graphql.PublicationComparator
import app.catalog.graphql.PublicationFilter
import app.catalog.graphql.QueryType

data class PublicationsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<PublicationFilter?> = Optional.Absent,
    val sort: Optional<List<PublicationComparator>?> = Optional.Absent,
    val first: Optional<Int> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includePublicationCount: Optional<Boolean?> = Optional.Absent,
    val includeContents: Optional<Boolean?> = Optional.Absent,
    val contentFilter: Optional<ContentFilter?> = Optional.Absent,
    val contentSort: Optional<List<ContentComparator>?> = Optional.Absent,
    val contentFirst: Optional<Int> = Optional.Absent,
    val contentAfter: Optional<String?> = Optional.Absent,
    val includeBundledContent: Optional<Boolean?> = Optional.Absent,
    val includeResources: Optional<Boolean?> = Optional.Absent,
    val includeBlocks: Optional<Boolean?> = Optional.Absent,
    val includeHtml: Optional<Boolean?> = Optional.Absent,
    val includeContentSeoMetadata: Optional<Boolean?> = Optional.Absent,
    val includeContentCount: Optional<Boolean?> = Optional.Absent,
    val propertyFilter: Optional<PropertyFilter?> = Optional.Absent,
) : Query<PublicationsQuery.Data> {
    /**
     * Returns the fixed identifier from the companion object rather than computing one from
     * DOCUMENT, so the two must be kept in step by hand.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Writes this instance's variables into the request JSON.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // All of the per-field writing, including how each Optional is handled, is done by
        // CatalogQueryVariablesAdapter3, which receives the whole query object.
        CatalogQueryVariablesAdapter3.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the data adapter so that it reads a JSON object; Apollo uses the result to turn
     * the response "data" object into Data.
     */
    override fun adapter(): Adapter<Data> = PublicationsCatalogDataAdapter.obj()

    /**
     * Builds the root "data" field of the query type, with the selection set taken from
     * PublicationsSelections. This must match the fields requested in DOCUMENT, or the tree Apollo
     * walks will differ from what the server returns.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder("data", QueryType.query)
            .selections(PublicationsSelections.catalogFieldSelection)
            .build()

    /**
     * Top-level response object, holding the single catalog field selected in DOCUMENT.
     */
    data class Data(
        val catalog: Catalog,
    ) : Query.Data

    /**
     * Holds the publicationsConnection selected under catalog, which takes the filter, sort, first
     * and after variables as arguments.
     */
    data class Catalog(
        val publicationsConnection: PublicationsConnection,
    )

    /**
     * __typename is requested explicitly in DOCUMENT. The remaining fields come from the
     * PublicationFields fragment (page info, an optional totalCount and the publication edges) and
     * are parsed into the imported fragment type.
     */
    data class PublicationsConnection(
        val __typename: String,
        val publicationFields: PublicationFields,
    )

    companion object {
        /**
         * Returned by id(); any edit to DOCUMENT needs a matching identifier here.
         */
        const val OPERATION_ID: String = "f957c8f6c63f232488e246f3cd99980a79f4ce896c197dfae3f1ef43e0078ef1"
        const val OPERATION_NAME: String = "Publications"

        /**
         * Computed by a getter on each access rather than stored. In the raw string, ${'$'}
         * produces a literal dollar sign, so variable references such as $filter are not read as
         * Kotlin templates. The fragments nest as follows: PublicationFields pulls in publication
         * metadata and, when enabled, ContentsConnectionFields. ContentFields then branches by
         * type into Issue, Post and Bundle fields. propertyFilter narrows only the content
         * properties, and includeBlocks, includeHtml and includeResources only affect Post fields.
         */
        val DOCUMENT: String
            get() = """query Publications(${'$'}appInfo: AppInfo!, ${'$'}deviceInfo: DeviceInfo!, ${'$'}authorization: Authorization!, ${'$'}filter: PublicationFilter, ${'$'}sort: [PublicationComparator!], ${'$'}first: Int, ${'$'}after: String, ${'$'}includePublicationCount: Boolean! = false , ${'$'}includeContents: Boolean! = false , ${'$'}contentFilter: ContentFilter, ${'$'}contentSort: [ContentComparator!], ${'$'}contentFirst: Int, ${'$'}contentAfter: String, ${'$'}includeBundledContent: Boolean! = false , ${'$'}includeResources: Boolean! = false , ${'$'}includeBlocks: Boolean! = false , ${'$'}includeHtml: Boolean! = false , ${'$'}includeContentSeoMetadata: Boolean! = false , ${'$'}includeContentCount: Boolean! = false , ${'$'}propertyFilter: PropertyFilter) { catalog(appInfo: ${'$'}appInfo, deviceInfo: ${'$'}deviceInfo, authorization: ${'$'}authorization) { publicationsConnection(filter: ${'$'}filter, sort: ${'$'}sort, first: ${'$'}first, after: ${'$'}after) { __typename ...PublicationFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment PublicationMetadataFields on Publication { id externalId name description type index language currentContentId thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } tocSettings { pageLabelsEnabled style } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: ${'$'}propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: ${'$'}includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment BundleSummaryFields on BundleSummary { id bundleType }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: ${'$'}includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType bundles { __typename ...BundleSummaryFields } authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: ${'$'}includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: ${'$'}includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: ${'$'}includeHtml) previewContentHtml @include(if: ${'$'}includeHtml) resources @include(if: ${'$'}includeResources) { __typename ...ResourceFields } previewResources @include(if: ${'$'}includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle { bundleType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: ${'$'}includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: ${'$'}includeContentCount) edges { content: node { __typename ...ContentFields } } }  fragment PublicationFields on CatalogPublicationsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: ${'$'}includePublicationCount) edges { publication: node { __typename ...PublicationMetadataFields contentsConnection(filter: ${'$'}contentFilter, sort: ${'$'}contentSort, first: ${'$'}contentFirst, after: ${'$'}contentAfter) @include(if: ${'$'}includeContents) { __typename ...ContentsConnectionFields } } } }"""
    }
}
