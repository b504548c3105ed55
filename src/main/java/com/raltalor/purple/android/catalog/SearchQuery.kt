/*
 * Describes one catalog search request as a typed GraphQL query and maps its response to nested
 * Kotlin classes. The constructor properties are the operation variables: SearchInputAdapter
 * writes them out, and DataAdapter reads the reply into Data → Catalog → ContentSearchConnection.
 * The constant query text in the companion object is what those variables plug into. Each round
 * trip uses this single immutable object and needs no call order. Paging is cursor-based: pass the
 * endCursor from one response's pageInfo as after on the next query.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.DataAdapter
import app.catalog.adapter2.SearchInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.SearchField
import app.catalog.adapter3.SearchResultConnectionFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.QueryType
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.ContentSearchResultComparator
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.IssuePageComparator
import app.catalog.graphql.PropertyFilter
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.ContentSearchSelections

data class SearchQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val phrase: String,
    val fields: Optional<List<SearchField>?> = Optional.Absent,
    val findAll: Optional<Boolean?> = Optional.Absent,
    val fuzzy: Optional<Boolean?> = Optional.Absent,
    val sortResults: Optional<List<ContentSearchResultComparator>?> = Optional.Absent,
    val sortPages: Optional<List<IssuePageComparator>?> = Optional.Absent,
    val contentFilter: Optional<ContentFilter?> = Optional.Absent,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includeSearchCount: Optional<Boolean> = Optional.Absent,
    val includeBundledContent: Optional<Boolean> = Optional.Absent,
    val includeResources: Optional<Boolean> = Optional.Absent,
    val includeBlocks: Optional<Boolean> = Optional.Absent,
    val includeHtml: Optional<Boolean> = Optional.Absent,
    val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,
    val includeContentCount: Optional<Boolean> = Optional.Absent,
    val propertyFilter: Optional<PropertyFilter?> = Optional.Absent,
) : Query<SearchQuery.Data> {
  /**
   * obj() wraps the row adapter so that parsing the Data object also handles the JSON object's
   * opening and closing braces.
   */
  override fun adapter(): Adapter<Data> = DataAdapter.obj()

  /**
   * The work is handed to SearchInputAdapter, so how Absent and Present values are written depends
   * on that adapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, ) {
    SearchInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Gives Apollo's normalized cache the root selection tree, a "data" field of the query type
   * carrying the catalog selections, so it can split and rebuild the response.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder("data", QueryType.query).selections(ContentSearchSelections.catalogFieldSelection).build()

  /**
   * Apollo sends this id in place of the full query text when persisted queries are used, so it
   * has to stay paired with OPERATION_DOCUMENT.
   */
  override fun id(): String = OPERATION_DOCUMENT_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Top-level response, with one field for each root field the query selects. Only catalog is
   * selected here.
   */
  data class Data(
    val catalog: Catalog,
  ) : Query.Data

  /**
   * Mirrors the catalog { contentSearchConnection(...) } nesting. The connection arguments come
   * from phrase, fields, findAll, fuzzy, sortResults, contentFilter, first and after.
   */
  data class Catalog(
    val contentSearchConnection: ContentSearchConnection,
  )

  /**
   * __typename is selected because the SearchResultConnectionFields fragment is spread on this
   * object. The fragment's pageInfo, optional totalCount and edges are parsed into
   * searchResultConnectionFields.
   */
  data class ContentSearchConnection(
    val __typename: String,
    val searchResultConnectionFields: SearchResultConnectionFields,
  )

  companion object {
    /**
     * This string is an opaque identifier of the document; it must change whenever the query text
     * changes.
     */
    const val OPERATION_DOCUMENT_ID: String =
        "162a0ff4efc510ae21e73f6e93ee130d4cebce160b89b55c6d0f0f3eb79bbb98"

    /**
     * Must match the operation name in the query text, "query Search".
     */
    const val OPERATION_NAME: String = "Search"

    /**
     * The query text spells out every fragment it uses. sortPages only sorts each issue's
     * pagesConnection, and propertyFilter only filters the properties in ContentMetadataFields.
     * includeContentSeoMetadata gates seoMetadata on both contents and taxonomies. A custom getter
     * returns the literal each time it is read, where a const would inline it.
     */
    val OPERATION_DOCUMENT: String
      get() = "query Search(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$phrase: String!, \$fields: [SearchField!], \$findAll: Boolean, \$fuzzy: Boolean, \$sortResults: [ContentSearchResultComparator!], \$sortPages: [IssuePageComparator!], \$contentFilter: ContentFilter, \$first: Int, \$after: String, \$includeSearchCount: Boolean! = false , \$includeBundledContent: Boolean! = false , \$includeResources: Boolean! = false , \$includeBlocks: Boolean! = false , \$includeHtml: Boolean! = false , \$includeContentSeoMetadata: Boolean! = false , \$includeContentCount: Boolean! = false , \$propertyFilter: PropertyFilter) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { contentSearchConnection(searchPhrase: \$phrase, searchFields: \$fields, findAllWords: \$findAll, fuzzyMatching: \$fuzzy, sort: \$sortResults, contentFilter: \$contentFilter, first: \$first, after: \$after) { __typename ...SearchResultConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment IssueSearchResultFields on IssueSearchResult { issue { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...IssueMetadataFields } pagesConnection(sort: \$sortPages) { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeContentCount) edges { pageHit: node { excerpt pageIndex pageLabel pageNumber pageTitle elementAlias } } } }  fragment BundleSummaryFields on BundleSummary { id bundleType }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType bundles { __typename ...BundleSummaryFields } authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: \$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml @include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources @include(if: \$includeResources) { __typename ...ResourceFields } }  fragment PostSearchResultFields on PostSearchResult { excerpt post { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } }  fragment BundleMetadataFields on Bundle { bundleType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment BundleSearchResultFields on BundleSearchResult { bundle { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...BundleMetadataFields } posts { __typename ...PostSearchResultFields } }  fragment SearchResultConnectionFields on CatalogSearchConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeSearchCount) edges { contentSearchResult: node { __typename ... on IssueSearchResult { __typename ...IssueSearchResultFields } ... on PostSearchResult { __typename ...PostSearchResultFields } ... on BundleSearchResult { __typename ...BundleSearchResultFields } } } }"
  }
}
