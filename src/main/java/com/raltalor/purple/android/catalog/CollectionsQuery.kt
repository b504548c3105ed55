/*
 * Defines the Collections catalog query: its constructor holds every operation variable, and the
 * query text, parser and variable writer it exposes are what the Apollo runtime uses to send the
 * request and read the reply. When executed, serializeVariables turns this instance into the
 * variables JSON, the server answers the document() text, and adapter() parses the reply into Data
 * → Catalog → CollectionsConnection. The connection's actual page info and collection edges come
 * back inside CollectionsConnectionFields. Boolean include flags left absent fall back to the
 * document's false defaults, which prunes the matching @include blocks from the response.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogDataAdapter4
import app.catalog.adapter2.CollectionVariablesAdapter
import app.catalog.adapter3.CollectionsConnectionFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.CollectionComparator
import app.catalog.graphql.CollectionFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.PropertyFilter
import app.catalog.graphql.QueryType
import com.apollographql.apollo3.api.json.JsonWriter
import selections.CollectionsQuerySelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj

/**
 * Every variable except appInfo, deviceInfo and authorization is an Optional defaulting to Absent,
 * which is distinct from Present(null): Absent omits the variable so the document default applies,
 * while Present(null) sends an explicit null. The include flags are Optional<Boolean> with no null
 * because they are Boolean! in the document. For example, leaving includeElements Absent makes
 * $includeElements false, so no collection carries an elementsConnection and
 * elementsFirst/elementsAfter have no effect. Because elementsAfter is a single value, the same
 * element cursor is applied to every collection on the page.
 */
class CollectionsQuery(val appInfo: AppInfo, val deviceInfo: DeviceInfo, val authorization: Authorization, val filter: Optional<CollectionFilter?> = Optional.Absent, val sort: Optional<List<CollectionComparator>?> = Optional.Absent, val first: Optional<Int?> = Optional.Absent, val after: Optional<String?> = Optional.Absent, val includeCollectionCount: Optional<Boolean> = Optional.Absent, val includeElements: Optional<Boolean> = Optional.Absent, val elementsFirst: Optional<Int?> = Optional.Absent, val elementsAfter: Optional<String?> = Optional.Absent, val includeBundledContent: Optional<Boolean> = Optional.Absent, val includeResources: Optional<Boolean> = Optional.Absent, val includeBlocks: Optional<Boolean> = Optional.Absent, val includeHtml: Optional<Boolean> = Optional.Absent, val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent, val includeContentCount: Optional<Boolean> = Optional.Absent, val propertyFilter: Optional<PropertyFilter?> = Optional.Absent) : Query<CollectionsQuery.Data> {
    /**
     * Parser for the response body; it builds the Data tree below, so its shape must stay in step
     * with the selections in document().
     */
    override fun adapter(): Adapter<Data> = CatalogDataAdapter4.obj()
    /**
     * Passes the whole query instance, so the variables adapter reads each constructor property
     * itself; a new constructor parameter is not sent unless that adapter also writes it.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = CollectionVariablesAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * Describes the response shape as a field named "data" of the query root type with the
     * precomputed selections; those selections must match document() or parsed and cached data
     * will disagree.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.query).selections(CollectionsQuerySelections.root).build()

    /**
     * Fixed identifier returned for this operation; it is tied to the exact document text, so
     * editing document() without updating it leaves the two out of step.
     */
    override fun id(): String = "b9b7af72fbf0c189b30d0e2c1c8eccca02a3afe268d44fa2f45bb090689695be"

    /**
     * Delegates to the companion so the query text is defined in one place and shared by all
     * instances.
     */
    override fun document(): String = Companion.document

    /**
     * Must equal the operation name declared in document(), "query Collections".
     */
    override fun name(): String = "Collections"

    companion object {
        /**
         * The \$ escapes keep Kotlin from treating the variables as string templates. Pagination
         * is two-level: first/after page the collections, and elementsFirst/elementsAfter page
         * each collection's elements. propertyFilter narrows only Content properties, not
         * collection, thumbnail or taxonomy properties. includeContentSeoMetadata controls SEO
         * data on both content and taxonomies; includeBlocks controls both blocks and
         * previewBlocks; includeResources controls both resource lists. Bundle contents appear
         * only with includeBundledContent and carry content metadata, purchase data and post
         * fields, but not issue or nested bundle fields.
         */
        val document: String
            get() = "query Collections(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: CollectionFilter, \$sort: [CollectionComparator!], \$first: Int, \$after: String, \$includeCollectionCount: Boolean! = false , \$includeElements: Boolean! = false , \$elementsFirst: Int, \$elementsAfter: String, \$includeBundledContent: Boolean! = false , \$includeResources: Boolean! = false , \$includeBlocks: Boolean! = false , \$includeHtml: Boolean! = false , \$includeContentSeoMetadata: Boolean! = false , \$includeContentCount: Boolean! = false , \$propertyFilter: PropertyFilter) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { collectionsConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) { __typename ...CollectionsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment CollectionsMetadataFields on Collection { id name properties { __typename ...PropertyFields } }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment SeoFields on SeoMetadata { key value }  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment BundleSummaryFields on BundleSummary { id bundleType }  fragment AuthorsFields on Author { name email }  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }  fragment PostMetadataFields on Post { bundleId postType bundles { __typename ...BundleSummaryFields } authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: \$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml @include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources @include(if: \$includeResources) { __typename ...ResourceFields } }  fragment BundleMetadataFields on Bundle { bundleType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }  fragment ContentElementFields on ContentElement { content { __typename ...ContentFields } sortIndex }  fragment ElementsConnectionFields on CatalogCollectionElementsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeContentCount) edges { element: node { __typename ... on ContentElement { __typename ...ContentElementFields } } } }  fragment CollectionsConnectionFields on CatalogCollectionsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeCollectionCount) edges { collection: node { __typename ...CollectionsMetadataFields elementsConnection(after: \$elementsAfter, first: \$elementsFirst) @include(if: \$includeElements) { __typename ...ElementsConnectionFields } } } }"
    }

    /**
     * Equality covers all 18 constructor values, Optional wrappers included, so a query with first
     * Absent is not equal to one with first Present(null); any new parameter needs adding here, in
     * hashCode and in toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionsQuery) return false

        return appInfo == other.appInfo
            && deviceInfo == other.deviceInfo
            && authorization == other.authorization
            && filter == other.filter
            && sort == other.sort
            && first == other.first
            && after == other.after
            && includeCollectionCount == other.includeCollectionCount
            && includeElements == other.includeElements
            && elementsFirst == other.elementsFirst
            && elementsAfter == other.elementsAfter
            && includeBundledContent == other.includeBundledContent
            && includeResources == other.includeResources
            && includeBlocks == other.includeBlocks
            && includeHtml == other.includeHtml
            && includeContentSeoMetadata == other.includeContentSeoMetadata
            && includeContentCount == other.includeContentCount
            && propertyFilter == other.propertyFilter
    }

    override fun hashCode(): Int {
        // Folds the same 18 values in the same order using the multiply-by-31 scheme, so equal
        // queries always hash equally; for example, if only two values had hashes 1 and 2 the
        // result would be 31 * 1 + 2 = 33. Int overflow simply wraps around.
        var __result = appInfo.hashCode()
        __result = 31 * __result + deviceInfo.hashCode()
        __result = 31 * __result + authorization.hashCode()
        __result = 31 * __result + filter.hashCode()
        __result = 31 * __result + sort.hashCode()
        __result = 31 * __result + first.hashCode()
        __result = 31 * __result + after.hashCode()
        __result = 31 * __result + includeCollectionCount.hashCode()
        __result = 31 * __result + includeElements.hashCode()
        __result = 31 * __result + elementsFirst.hashCode()
        __result = 31 * __result + elementsAfter.hashCode()
        __result = 31 * __result + includeBundledContent.hashCode()
        __result = 31 * __result + includeResources.hashCode()
        __result = 31 * __result + includeBlocks.hashCode()
        __result = 31 * __result + includeHtml.hashCode()
        __result = 31 * __result + includeContentSeoMetadata.hashCode()
        __result = 31 * __result + includeContentCount.hashCode()
        __result = 31 * __result + propertyFilter.hashCode()
        return __result
    }

    override fun toString(): String {
        // Lists every variable, authorization included, with Optional values shown in their
        // wrapper form rather than unwrapped.
        return  "CollectionsQuery(appInfo=$appInfo, deviceInfo=$deviceInfo, authorization=$authorization, filter=$filter, sort=$sort, first=$first, after=$after, includeCollectionCount=$includeCollectionCount, includeElements=$includeElements, elementsFirst=$elementsFirst, elementsAfter=$elementsAfter, includeBundledContent=$includeBundledContent, includeResources=$includeResources, includeBlocks=$includeBlocks, includeHtml=$includeHtml, includeContentSeoMetadata=$includeContentSeoMetadata, includeContentCount=$includeContentCount, propertyFilter=$propertyFilter)"
    }

    /**
     * Root of the parsed response; catalog is non-null, matching the single catalog field the
     * document selects.
     */
    class Data(val catalog: Catalog) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            // Equality and hashing follow catalog alone, so two Data trees are equal when their
            // whole nested connection content is equal.
            return catalog == other.catalog
        }

        override fun hashCode(): Int {
            return catalog.hashCode()
        }

        override fun toString(): String {
            return "Data(catalog=$catalog)"
        }
    }

    /**
     * Holds only collectionsConnection because that is the sole field the document selects under
     * catalog.
     */
    class Catalog(val collectionsConnection: CollectionsConnection) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Catalog) return false

            // Delegates to the connection's equality, which compares the type name and all
            // fragment data.
            return collectionsConnection == other.collectionsConnection
        }

        override fun hashCode(): Int {
            return collectionsConnection.hashCode()
        }

        override fun toString(): String {
            return "Catalog(collectionsConnection=$collectionsConnection)"
        }
    }

    /**
     * __typename is kept alongside the fragment because the document requests it at this level;
     * pageInfo, totalCount and the collection edges are all reached through
     * collectionsConnectionFields.
     */
    class CollectionsConnection(val __typename: String, val collectionsConnectionFields: CollectionsConnectionFields) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollectionsConnection) return false

            // Both the type name and the fragment data must match, so identical fields under
            // different reported type names compare unequal.
            return __typename == other.__typename
                && collectionsConnectionFields == other.collectionsConnectionFields
        }

        override fun hashCode(): Int {
            // Combines the same two values as equals, in the same order, to keep hashing
            // consistent with equality.
            var __result = __typename.hashCode()
            __result = 31 * __result + collectionsConnectionFields.hashCode()
            return __result
        }

        override fun toString(): String {
            // Prints the type name and the fragment's own string form.
            return "CollectionsConnection(__typename=$__typename, collectionsConnectionFields=$collectionsConnectionFields)"
        }
    }
}
