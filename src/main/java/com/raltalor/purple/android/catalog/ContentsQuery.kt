/*
 * Describes the Contents GraphQL query, which reads a page of catalog contents with optional
 * filtering, sorting, paging and optional groups of fields, for the Apollo Kotlin runtime.
 * CatalogInputAdapter writes the constructor values as variables. CatalogDataAdapter parses the
 * response into Data, then Catalog, then ContentsConnection, which holds the parsed
 * ContentsConnectionFields fragment. Each include flag switches an @include directive in the query
 * text, so one class serves both lightweight listings and full content loads. Equality and hashing
 * cover all fourteen inputs.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogDataAdapter
import app.catalog.adapter2.CatalogInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.ContentsConnectionFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.ContentComparator
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.PropertyFilter
import app.catalog.graphql.QueryType
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.CatalogQueryFirstSort

/**
 * filter, sort, first, after and propertyFilter fill nullable variables, where Absent omits the
 * variable and Present(null) sends an explicit null. The include flags fill Boolean! variables
 * that default to false in the document, so any flag left Absent turns its fields off. sort holds
 * ContentComparator values in order, and first limits how many edges are asked for.
 */
class ContentsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<ContentFilter?> = Optional.Absent,
    val sort: Optional<List<ContentComparator>?> = Optional.Absent,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includeBundledContent: Optional<Boolean> = Optional.Absent,
    val includeResources: Optional<Boolean> = Optional.Absent,
    val includeBlocks: Optional<Boolean> = Optional.Absent,
    val includeHtml: Optional<Boolean> = Optional.Absent,
    val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,
    val includeContentCount: Optional<Boolean> = Optional.Absent,
    val propertyFilter: Optional<PropertyFilter?> = Optional.Absent,
) : Query<ContentsQuery.Data> {
  /**
   * obj() reads the response object into Data, whose nesting has to match the selections in the
   * query text.
   */
  override fun adapter(): Adapter<Data> = CatalogDataAdapter.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CatalogInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The selections come from CatalogQueryFirstSort and are rooted at QueryType.query under the
   * field name data.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.query).selections(CatalogQueryFirstSort.selections).build()

  /**
   * This fixed operation id has to stay paired with the text from getQueryText, because Apollo can
   * send the id in place of the document.
   */
  override fun id(): String = "b176c1343c240cc04cf0d99d8b2aa743258a4e692b3cbf20404ac2f465636d28"

  override fun document(): String = QueryDocument.getQueryText()

  /**
   * Every input is compared, so queries that differ only in one include flag, or in Absent versus
   * Present(false), are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentsQuery) return false
    if(appInfo != other.appInfo) return false
    if(deviceInfo != other.deviceInfo) return false
    if(authorization != other.authorization) return false
    if(filter != other.filter) return false
    if(sort != other.sort) return false
    if(first != other.first) return false
    if(after != other.after) return false
    if (includeBundledContent != other.includeBundledContent) return false
    if (includeResources != other.includeResources) return false
    if (includeBlocks != other.includeBlocks) return false
    if (includeHtml != other.includeHtml) return false
    if (includeContentSeoMetadata != other.includeContentSeoMetadata) return false
    if (includeContentCount != other.includeContentCount) return false
    if (propertyFilter != other.propertyFilter) return false

    return true
  }

  /**
   * The fields are folded in the same order as equals, using result = 31 * result + next for each
   * of the fourteen fields. Int overflow wraps, and equal queries always give equal hashes.
   */
  override fun hashCode(): Int {
    var result = appInfo.hashCode()
    result = 31 * result + deviceInfo.hashCode()
    result = 31 * result + authorization.hashCode()
    result = 31 * result + filter.hashCode()
    result = 31 * result + sort.hashCode()
    result = 31 * result + first.hashCode()
    result = 31 * result + after.hashCode()
    result = 31 * result + includeBundledContent.hashCode()
    result = 31 * result + includeResources.hashCode()
    result = 31 * result + includeBlocks.hashCode()
    result = 31 * result + includeHtml.hashCode()
    result = 31 * result + includeContentSeoMetadata.hashCode()
    result = 31 * result + includeContentCount.hashCode()
    result = 31 * result + propertyFilter.hashCode()
    return  result
  }

  class Data(
      val catalog: Catalog
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if(catalog != other.catalog) return false

      return true
    }

    override fun hashCode(): Int = catalog.hashCode()

    override fun toString(): String {
      return "Data(catalog=$catalog)"
    }
  }

  class Catalog(
      val contentsConnection: ContentsConnection
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Catalog) return false
      if(contentsConnection != other.contentsConnection) return false

      return true
    }

    override fun hashCode(): Int = contentsConnection.hashCode()

    override fun toString(): String {
      return "Catalog(contentsConnection=$contentsConnection)"
    }
  }

  /**
   * __typename sits next to the ContentsConnectionFields spread, and the parsed fragment is kept
   * as a single object.
   */
  class ContentsConnection(
      val __typename: String,
      val contentsConnectionFields: ContentsConnectionFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ContentsConnection) return false
      if(__typename != other.__typename) return false
      if(contentsConnectionFields != other.contentsConnectionFields) return false

      return true
    }

    /**
     * Equal typename and fragment values give equal hashes, which keeps hashCode consistent with
     * equals.
     */
    override fun hashCode(): Int = __typename.hashCode() * 31 + contentsConnectionFields.hashCode()

    override fun toString(): String {
      return "ContentsConnection(__typename=$__typename, contentsConnectionFields=$contentsConnectionFields)"
    }
  }

  /**
   * This name has to match the operation name in the query text.
   */
  override fun name(): String {
    return "Contents"
  }

  override fun toString(): String {
    return "ContentsQuery(" +
        "appInfo=$appInfo, " +
        "deviceInfo=$deviceInfo, " +
        "authorization=$authorization, " +
        "filter=$filter, " +
        "sort=$sort, " +
        "first=$first, " +
        "after=$after, " +
        "includeBundledContent=$includeBundledContent, " +
        "includeResources=$includeResources, " +
        "includeBlocks=$includeBlocks, " +
        "includeHtml=$includeHtml, " +
        "includeContentSeoMetadata=$includeContentSeoMetadata, " +
        "includeContentCount=$includeContentCount, " +
        "propertyFilter=$propertyFilter)"
  }

  companion object QueryDocument {
    /**
     * Each flag gates its own fields. includeContentSeoMetadata adds seoMetadata on contents and
     * taxonomies, and includeBlocks adds blocks and previewBlocks. includeHtml adds the two html
     * fields, includeResources adds resources and previewResources, includeBundledContent adds
     * bundle contents, and includeContentCount adds totalCount. For example, with only
     * includeBlocks set to Present(true), posts carry blocks but no html, resources, seo data or
     * totalCount. Bundled children get the metadata, purchase and post fields, but not the issue
     * or bundle fields. propertyFilter narrows only the properties of content metadata.
     */
    fun getQueryText(): String = "query Contents(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: ContentFilter, \$sort: [ContentComparator!], \$first: Int, \$after: String, \$includeBundledContent: Boolean! = false , \$includeResources: Boolean! = false , \$includeBlocks: Boolean! = false , \$includeHtml: Boolean! = false , \$includeContentSeoMetadata: Boolean! = false , \$includeContentCount: Boolean! = false , \$propertyFilter: PropertyFilter) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { contentsConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) { __typename ...ContentsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment BundleSummaryFields on BundleSummary { id bundleType }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType bundles { __typename ...BundleSummaryFields } authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: \$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml @include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources @include(if: \$includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle { bundleType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeContentCount) edges { content: node { __typename ...ContentFields } } }"
  }
}
