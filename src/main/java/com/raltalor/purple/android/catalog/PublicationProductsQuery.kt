/*
 * Describes one GraphQL operation that fetches a page of publication products from the catalog for
 * the Apollo runtime. The runtime takes the operation name, id and document text from this query
 * and writes its constructor values as variables through the variables adapter. It then parses the
 * response through the data adapter into Data, Catalog and PublicationProductsConnection, whose
 * nesting mirrors the document's selection.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogDataAdapter3
import app.catalog.adapter2.CatalogFilterVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.PublicationProductsConnectionFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.PublicationProductFilter
import app.catalog.graphql.QueryType
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.PublicationProductsSelections

/**
 * A catalog specific query to request the publication products.
 */
data class PublicationProductsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<PublicationProductFilter?> = Optional.Absent,
    val maxUnlockableContents: Optional<Int?> = Optional.Absent,
    val unlockableContentsFilter: Optional<ContentFilter> = Optional.Absent,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includeProductCount: Optional<Boolean> = Optional.Absent,
    val includeContentCount: Optional<Boolean> = Optional.Absent,
) : Query<PublicationProductsQuery.Data> {

    /**
     * Builds the root of the response tree from the shared catalog field selections, so those
     * selections must match the fields the document requests.
     */
    override fun rootField(): CompiledField {
        return CompiledField.Builder("data", QueryType.query).selections(PublicationProductsSelections.catalogFieldSelection).build()
    }

    /**
     * Must equal the operation name written in the document text, PublicationProducts.
     */
    override fun name(): String {
        return "PublicationProducts"
    }

    /**
     * Delegates to the companion so the document text can also be read without building a query
     * instance.
     */
    override fun document(): String {
        return PublicationProductsQuery.document()
    }

    /**
     * A fixed operation id returned to the runtime alongside the document text; it has to be
     * replaced whenever the document text changes.
     */
    override fun id(): String {
        return "3c55af4727c5ecf4ba292ecb399be2fc71bf63233cce9157367145e59ff1ac15"
    }

    /**
     * Wraps the shared data adapter as an object adapter; it produces the Data tree declared
     * below.
     */
    override fun adapter(): Adapter<Data> {
        return CatalogDataAdapter3.obj()
    }

    /**
     * Hands the whole query to the variables adapter, which reads the constructor fields and
     * writes them as JSON variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CatalogFilterVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * In the document, first and after page the product connection, while maxUnlockableContents
     * and unlockableContentsFilter limit each publication's contents, whose after is fixed to
     * null. Each totalCount is requested only when its include flag is true, and both flags
     * default to false.
     */
    companion object {
        /**
         * The GraphQL document as plain string.
         */
        fun document(): String = "query PublicationProducts(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: PublicationProductFilter, \$maxUnlockableContents: Int, \$unlockableContentsFilter: ContentFilter, \$first: Int, \$after: String, \$includeProductCount: Boolean! = false , \$includeContentCount: Boolean! = false ) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { publicationProductsConnection(filter: \$filter, first: \$first, after: \$after) { __typename ...PublicationProductsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment PublicationProductMetadataFields on PublicationProduct { id name description type hidden productId index thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } }  fragment PublicationProductsPublication on PublicationProduct { publications { id unlockableContentsConnection(first: \$maxUnlockableContents, after: null, contentFilter: \$unlockableContentsFilter) { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeContentCount) edges { unlockableContent: node { id name publicationDate productId publicationId thumbnails { __typename ...ThumbnailFields } } } } } }  fragment ContentsCompletionProductFields on ContentsCompletionProduct { includesLatestContent purchased }  fragment RepeatablePurchaseProductFields on RepeatablePurchaseProduct { id }  fragment PublicationProductsConnectionFields on CatalogPublicationProductsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeProductCount) edges { publicationProduct: node { __typename ...PublicationProductMetadataFields ...PublicationProductsPublication ... on ContentsCompletionProduct { __typename ...ContentsCompletionProductFields } ... on RepeatablePurchaseProduct { __typename ...RepeatablePurchaseProductFields } } } }"
    }

    /**
     * Top of the parsed response, matching the catalog field of the document.
     */
    data class Data(
        val catalog: Catalog
    ) : Query.Data

    /**
     * Holds the one connection the document selects under catalog.
     */
    data class Catalog(
        val publicationProductsConnection: PublicationProductsConnection
    )

    /**
     * Keeps the returned __typename next to the fragment fields that carry the page info, the
     * counts and the product edges.
     */
    data class PublicationProductsConnection(
        val __typename: String,
        val publicationProductsConnectionFields: PublicationProductsConnectionFields
    )
}
