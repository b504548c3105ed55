/*
 * Builds an Apollo GraphQL query that fetches, for one product id, the catalog's contents,
 * subscriptions and publication products in a single request. The query's constructor properties
 * are its variables, and CatalogQueryInputAdapter writes them to JSON. CatalogHolderAdapter reads
 * the response into the nested Data, Catalog and connection classes. rootField exposes the
 * compiled selections from CatalogProductsQuery, while document carries the same query as text.
 * The JSON, the selections and the text all describe one shape, so changing one of them means
 * changing the others to match.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogHolderAdapter
import app.catalog.adapter2.CatalogQueryInputAdapter
import app.catalog.adapter3.AppSubscriptionsConnectionFields
import app.catalog.adapter3.ContentsConnectionFields
import app.catalog.adapter3.PublicationProductsConnectionFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.PropertyFilter
import app.catalog.graphql.QueryType
import app.graphql.CatalogProductsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Each property maps to the variable of the same name in document. Every flag defaults to
 * Optional.Absent. When a flag is not sent, GraphQL applies the document's own default, which is
 * false for the include flags and null for maxUnlockableContents and unlockableContentsFilter.
 * propertyFilter has no declared default. For example, passing includeBlocks =
 * Optional.Present(true) turns on both blocks and previewBlocks for every Post in the result.
 */
data class ProductsQuery(
    val appInfo: AppInfo,

    val deviceInfo: DeviceInfo,

    val authorization: Authorization,

    val productId: String,

    val includeSubscriptionCount: Optional<Boolean> = Optional.Absent,

    val includeProductCount: Optional<Boolean> = Optional.Absent,

    val includeBundledContent: Optional<Boolean> = Optional.Absent,

    val includeResources: Optional<Boolean> = Optional.Absent,

    val includeBlocks: Optional<Boolean> = Optional.Absent,

    val includeHtml: Optional<Boolean> = Optional.Absent,

    val includeContentSeoMetadata: Optional<Boolean> = Optional.Absent,

    val includeContentCount: Optional<Boolean> = Optional.Absent,

    val propertyFilter: Optional<PropertyFilter?> = Optional.Absent,

    val maxUnlockableContents: Optional<Int?> = Optional.Absent,

    val unlockableContentsFilter: Optional<ContentFilter?> = Optional.Absent

) : Query<ProductsQuery.Data>
{
    /**
     * Holds the parsed response. Its only field is the catalog object selected at the root of the
     * query.
     */
    data class Data(val catalog: ProductsQuery.Catalog) : Query.Data
    /**
     * The three fields match the aliases contents, subscriptions and publicationProducts in
     * document, not the server's connection field names.
     */
    data class Catalog(val contents: ProductsQuery.Contents, val subscriptions: ProductsQuery.Subscriptions, val publicationProducts: ProductsQuery.PublicationProducts)
    /**
     * Pairs the __typename read from the response with the fields of the ContentsConnectionFields
     * fragment, following the document's "__typename ...Fragment" selection.
     */
    data class Contents(val __typename: String, val contentsConnectionFields: ContentsConnectionFields)
    /**
     * Follows the same __typename-plus-fragment shape for the subscriptions connection.
     */
    data class Subscriptions(val __typename: String, val appSubscriptionsConnectionFields: AppSubscriptionsConnectionFields)
    /**
     * Follows the same shape for the publication products connection.
     */
    data class PublicationProducts(val __typename: String, val publicationProductsConnectionFields: PublicationProductsConnectionFields)

    /**
     * The response is decoded by CatalogHolderAdapter rather than by an adapter declared in this
     * class.
     */
    override fun adapter(): Adapter<Data> {
        /**
         * Apollo's obj() wraps the adapter so that it also reads and writes the enclosing JSON
         * object around the fields.
         */
        return CatalogHolderAdapter.instance.obj()
    }

    /**
     * Apollo uses this compiled field, for example with its normalized cache, to walk the response
     * by field.
     */
    override fun rootField(): CompiledField {
        // The root is named "data" and typed as QueryType.query. Its child selections come from
        // CatalogProductsQuery, so they must stay in step with the text in document.
        return CompiledField.Builder("data", QueryType.query).selections(CatalogProductsQuery.selections).build()
    }

    /**
     * Writes the request's variables object to the writer.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Passes the whole query instance to CatalogQueryInputAdapter, which reads the variables
        // from these properties.
        CatalogQueryInputAdapter.toJson(writer, customScalarAdapters, this)
    }


    /**
     * Apollo can send this fixed identifier in place of the full document when persisted queries
     * are in use.
     */
    override fun id(): String {
        // The value is a constant and is not computed from document here.
        return "1d0fbd864b0a955c8d9f842b4446a74c7c312e43cd4afa77867a835f3622b3d1"
    }


    /**
     * Returns the operation name that Apollo reports for this query.
     */
    override fun name(): String {
        // Matches the operation name declared at the start of document, "query Products".
        return "Products"
    }

    /**
     * Returns the single string built once in the companion object.
     */
    override fun document(): String = document

    /**
     * Keeps the query text in one shared place so every instance returns the same string.
     */
    companion object {
        /**
         * Each piece escapes $ as \$ so Kotlin does not read the variables as string templates.
         * Each piece also starts with a space so tokens do not run together when the pieces are
         * joined. All three connections filter on the same $productId. Some flags control more
         * than one field: includeContentCount controls both the contents totalCount and the
         * unlockable contents totalCount, and includeContentSeoMetadata controls SEO data on both
         * content and taxonomies. unlockableContentsConnection passes after: null, so only its
         * first page of up to $maxUnlockableContents items is requested.
         */
        val document = "query Products(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$productId: String!, \$includeSubscriptionCount: Boolean! = false ," +
            " \$includeProductCount: Boolean! = false ," +
            " \$includeBundledContent: Boolean! = false ," +
            " \$includeResources: Boolean! = false ," +
            " \$includeBlocks: Boolean! = false ," +
            " \$includeHtml: Boolean! = false ," +
            " \$includeContentSeoMetadata: Boolean! = false ," +
            " \$includeContentCount: Boolean! = false ," +
            " \$propertyFilter: PropertyFilter," +
            " \$maxUnlockableContents: Int = null ," +
            " \$unlockableContentsFilter: ContentFilter = null ) {" +
            " catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) {" +
            " contents: contentsConnection(filter: { productId: { value: \$productId }  } ) {" +
            " __typename" +
            " ...ContentsConnectionFields" +
            " }" +
            " subscriptions: subscriptionsConnection(filter: { productId: { value: \$productId }  } ) {" +
            " __typename" +
            " ...AppSubscriptionsConnectionFields" +
            " }" +
            " publicationProducts: publicationProductsConnection(filter: { productId: { value: \$productId }  } ) {" +
            " __typename" +
            " ...PublicationProductsConnectionFields" +
            " }" +
            " }" +
            " }" +
            "  fragment PageInfoFields on PageInfo { hasNextPage endCursor }" +
            "  fragment PropertyFields on Property { key value }" +
            "  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }" +
            "  fragment SeoFields on SeoMetadata { key value }" +
            "  fragment ContentMetadataFields on Content { id version name description index alias externalId publicationDate unpublishDate lastModified access publication { id type } productId properties(filter: \$propertyFilter) { __typename ...PropertyFields } thumbnails { __typename ...ThumbnailFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }" +
            "  fragment ContentPurchaseDataFields on Content { purchaseData { purchased purchasedBy } }" +
            "  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }" +
            "  fragment BundleSummaryFields on BundleSummary { id bundleType }" +
            "  fragment AuthorsFields on Author { name email }" +
            "  fragment TaxonomySummaryFields on Taxonomy { id internalId name type parentId properties { __typename ...PropertyFields } seoMetadata @include(if: \$includeContentSeoMetadata) { __typename ...SeoFields } }" +
            "  fragment PostBlocksFields on ContentBlock { id type parentId children sequence level html properties { __typename ...PropertyFields } }" +
            "  fragment ResourceFields on Resource { contentLength id type url properties { __typename ...PropertyFields } }" +
            "  fragment PostMetadataFields on Post { bundleId postType bundles { __typename ...BundleSummaryFields } authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } blocks: content @include(if: \$includeBlocks) { __typename ...PostBlocksFields } previewBlocks: previewContentBlocks @include(if: \$includeBlocks) { __typename ...PostBlocksFields } contentHtml @include(if: \$includeHtml) previewContentHtml @include(if: \$includeHtml) resources @include(if: \$includeResources) { __typename ...ResourceFields } previewResources @include(if: \$includeResources) { __typename ...ResourceFields } }" +
            "  fragment BundleMetadataFields on Bundle { bundleType authors { __typename ...AuthorsFields } taxonomies { __typename ...TaxonomySummaryFields } contents @include(if: \$includeBundledContent) { content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ...PostMetadataFields } } }" +
            "  fragment ContentFields on Content { __typename ...ContentMetadataFields ...ContentPurchaseDataFields ... on Issue { __typename ...IssueMetadataFields } ... on Post { __typename ...PostMetadataFields } ... on Bundle { __typename ...BundleMetadataFields } }" +
            "  fragment ContentsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeContentCount) edges { content: node { __typename ...ContentFields } } }" +
            "  fragment AppSubscriptionMetadataFields on AppSubscription { id name description type duration hidden productId purchased additionalUnlocks { count unit } eligibilityInfo { trial introductoryPricing discountOffers } currentReceiptInfo { isTrialPeriod isIntroOfferPeriod expirationDate autoResumeDate autoRenewing } historicReceiptInfo { hadPurchased hadTrial hadIntroductoryPricing } thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } unlocksAllContentDuringPeriod }" +
            "  fragment AppSubscriptionsConnectionFields on CatalogSubscriptionsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeSubscriptionCount) edges { subscription: node { __typename ...AppSubscriptionMetadataFields publications { id } } } }" +
            "  fragment PublicationProductMetadataFields on PublicationProduct { id name description type hidden productId index thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } }" +
            "  fragment PublicationProductsPublication on PublicationProduct { publications { id unlockableContentsConnection(first: \$maxUnlockableContents, after: null, contentFilter: \$unlockableContentsFilter) { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeContentCount) edges { unlockableContent: node { id name publicationDate productId publicationId thumbnails { __typename ...ThumbnailFields } } } } } }" +
            "  fragment ContentsCompletionProductFields on ContentsCompletionProduct { includesLatestContent purchased }" +
            "  fragment RepeatablePurchaseProductFields on RepeatablePurchaseProduct { id }" +
            "  fragment PublicationProductsConnectionFields on CatalogPublicationProductsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeProductCount) edges { publicationProduct: node { __typename ...PublicationProductMetadataFields ...PublicationProductsPublication ... on ContentsCompletionProduct { __typename ...ContentsCompletionProductFields } ... on RepeatablePurchaseProduct { __typename ...RepeatablePurchaseProductFields } } } }"
    }
}
