/*
 * Defines an Apollo GraphQL query that fetches one page of the catalog's taxonomies, and can also
 * fetch each taxonomy's own page of contents. The data class holds the query variables.
 * serializeVariables passes the whole instance to CatalogQueryVariablesAdapter2, which writes
 * those variables as JSON. adapter() returns TaxonomiesRootAdapter, which parses the response into
 * the nested Data, Catalog and TaxonomiesConnection classes. The query text declares every Boolean
 * flag as non-null with a default of false, so a flag the server never receives leaves the fields
 * it gates out of the response.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogQueryVariablesAdapter2
import app.catalog.adapter2.TaxonomiesRootAdapter
import app.catalog.adapter3.TaxonomyFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.QueryType
import app.catalog.graphql.ContentComparator
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.PropertyFilter
import app.catalog.graphql.TaxonomyComparator
import app.catalog.graphql.TaxonomyFilter
import app.graphql.TaxonomiesSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL query for the catalog's taxonomies connection, with optional flags
 * for including contents, resources, blocks, HTML and metadata.
 */
data class TaxonomiesQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<TaxonomyFilter?> = Optional.Absent,
    val sort: Optional<List<TaxonomyComparator>?> = Optional.Absent,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includeTaxonomyCount: Optional<Boolean> = Optional.Absent,
    val includeTaxonomySeoMetadata: Optional<Boolean> = Optional.Absent,
    val includeContents: Optional<Boolean> = Optional.Absent,
    val contentFilter: Optional<ContentFilter?> = Optional.Absent,
    val contentSort: Optional<List<ContentComparator>?> = Optional.Absent,
    val contentFirst: Optional<Int?> = Optional.Absent,
    val contentAfter: Optional<String?> = Optional.Absent,
    val includeBundledContent: Optional<Boolean> = Optional.Absent,
    val includeResources: Optional<Boolean> = Optional.Absent,
    val includeBlocks: Optional<Boolean> = Optional.Absent,
    val includeHtml: Optional<Boolean> = Optional.Absent,
    val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,
    val includeContentCount: Optional<Boolean> = Optional.Absent,
    val propertyFilter: Optional<PropertyFilter?> = Optional.Absent
) : Query<TaxonomiesQuery.Data> {


    /**
     * obj() wraps TaxonomiesRootAdapter so that it reads and writes the enclosing JSON object
     * around the fields that the root adapter handles.
     */
    override fun adapter(): Adapter<Data> = TaxonomiesRootAdapter.obj()

    /**
     * Serializes this instance as the variables object. The variable names written here have to
     * match the names declared in getQueryDocument, or the server will not bind them.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = CatalogQueryVariablesAdapter2.toJson(writer, customScalarAdapters, this)

    /**
     * Describes the expected response shape from a root field called "data" of the query type. The
     * client gets the field tree from TaxonomiesSelections instead of parsing the query text.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = QueryType.query
        )
            .selections(TaxonomiesSelections.catalogFieldSelection)
            .build()


    /**
     * Fixed operation identifier, returned as is. It is paired with the text from document(), so
     * editing one without the other leaves the two out of step.
     */
    override fun id(): String = "dbe5b4b70f7ff25bfdd518d9fb600e08c211dcadaf0167e435319c02791e17f9"

    /**
     * Delegates to the companion so that the query text can be read without building an instance.
     */
    override fun document(): String = getQueryDocument()

    /**
     * Matches the operation name "Taxonomies" declared at the start of the query text.
     */
    override fun name(): String = "Taxonomies"



    companion object {

        /**
         * first and after page the taxonomies, while contentFirst and contentAfter page each
         * taxonomy's contentsConnection. That nested connection is requested only when
         * includeContents is true. For example, includeContents true with contentFirst 5 asks for
         * five contents under every returned taxonomy. includeContentSeoMetadata gates SEO fields
         * both on contents and on the taxonomy summaries nested inside posts and bundles.
         * includeTaxonomySeoMetadata gates only the top-level taxonomy SEO. propertyFilter narrows
         * content properties and no other properties. includeBundledContent controls whether a
         * bundle lists its contents.
         */
        fun getQueryDocument(): String = "query Taxonomies(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: TaxonomyFilter, \$sort: [TaxonomyComparator!], \$first: Int, \$after: String, \$includeTaxonomyCount: Boolean! = false , \$includeTaxonomySeoMetadata: Boolean! = false , \$includeContents: Boolean! = false , \$contentFilter: ContentFilter, \$contentSort: [ContentComparator!], \$contentFirst: Int, \$contentAfter: String, \$includeBundledContent: Boolean! = false , \$includeResources: Boolean! = false , \$includeBlocks: Boolean! = false , \$includeHtml: Boolean! = false , \$includeContentSeoMetadata: Boolean! = false , \$includeContentCount: Boolean! = false , \$propertyFilter: PropertyFilter) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { taxonomiesConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) { __typename ...TaxonomyFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment TaxonomyMetadataFields on Taxonomy { id internalId name description parentId thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } type seoMetadata @include(if: \$includeTaxonomySeoMetadata) { __typename ...SeoFields } }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment BundleSummaryFields on BundleSummary { id bundleType }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType bundles { __typename ...BundleSummaryFields } authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: \$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml @include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources @include(if: \$includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle { bundleType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeContentCount) edges { content: node { __typename ...ContentFields } } }  fragment TaxonomyFields on CatalogTaxonomiesConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeTaxonomyCount) edges { taxonomy: node { __typename ...TaxonomyMetadataFields contentsConnection(filter: \$contentFilter, sort: \$contentSort, first: \$contentFirst, after: \$contentAfter) @include(if: \$includeContents) { __typename ...ContentsConnectionFields } } } }"

    }

    /**
     * Mirrors the response root, where the single catalog field holds everything returned.
     */
    data class Data(val catalog: Catalog) : Query.Data

    /**
     * Holds only the taxonomies connection, because that is the only field the query selects under
     * catalog.
     */
    data class Catalog(val taxonomiesConnection: TaxonomiesConnection)

    /**
     * Keeps __typename next to the fragment data, because the query requests __typename before
     * spreading TaxonomyFields on this connection.
     */
    data class TaxonomiesConnection(
        val __typename: String,
        val taxonomyFields: TaxonomyFields
    )
}
