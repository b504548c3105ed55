/*
 * Describes a GraphQL query for the Apollo runtime that reads one page of catalog contents
 * matching a ContentFilter, sorted by index in ascending order. Variables come from the
 * constructor properties through serializeVariables, and the adapter parses the response into
 * Data, then Catalog, then ContentsConnection, which keeps the whole page as
 * LocalIssueDetailsConnectionFields. Each page reports hasNextPage and endCursor, and that cursor
 * can be passed back as after to ask for the following page. When after is left Absent, no cursor
 * is sent.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogDataAdapter2
import app.catalog.adapter2.CatalogPageVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.LocalIssueDetailsConnectionFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.QueryType
import app.graphql.CatalogQuerySortedByIndex

public data class LocalIssueDetailsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: ContentFilter,
    val after: Optional<String?> = Optional.Absent,
) : Query<LocalIssueDetailsQuery.Data> {
    public companion object {
        /**
         * The sort order is fixed inside the text rather than passed as a variable, so every
         * request built with this class is ascending by index. Each edge node is matched by its
         * type: Issue, Post and Bundle each select their own fields, and a Bundle also lists its
         * child Posts with their resources. A node of any other type gets only __typename.
         */
        public val query: String
            get() = "query LocalIssueDetails(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: ContentFilter!, \$after: String) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { contentsConnection(filter: \$filter, sort: [{ index: { direction: ASC }  } ], after: \$after) { __typename ...LocalIssueDetailsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment IssueMetadataFields on Issue { contentLength previewContentLength numberOfPages }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment PublicationMetadataFields on Publication { id externalId name description type index language currentContentId thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } tocSettings { pageLabelsEnabled style } }  fragment IssueResourceFields on Resource { contentLength id type url }  fragment IssueResources on Issue { resources { __typename ...IssueResourceFields } previewResources { __typename ...IssueResourceFields } }  fragment PostResources on Post { resources { __typename ...IssueResourceFields } previewResources { __typename ...IssueResourceFields } }  fragment LocalIssueDetailsConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } edges { content: node { __typename ... on Issue { __typename ...IssueMetadataFields id version name alias externalId contentLength previewContentLength publicationDate access productId properties { __typename ...PropertyFields } publication { __typename ...PublicationMetadataFields } purchaseData { purchased purchasedBy } ...IssueResources } ... on Post { __typename id version name alias externalId contentLength previewContentLength publicationDate access productId properties { __typename ...PropertyFields } publication { __typename ...PublicationMetadataFields } purchaseData { purchased purchasedBy } ...PostResources bundles { id bundleType } } ... on Bundle { id version name alias externalId publicationDate access productId properties { __typename ...PropertyFields } publication { __typename ...PublicationMetadataFields } purchaseData { purchased purchasedBy } contents { content { __typename ... on Post { __typename id bundleId version name alias externalId publicationDate access productId properties { __typename ...PropertyFields } publication { __typename ...PublicationMetadataFields } purchaseData { purchased purchasedBy } contentLength previewContentLength ...PostResources } } } } } } }"
    }

    public override fun name(): String = "LocalIssueDetails"

    public override fun id(): String = "606927267e75b27144404b705da675e9b71c2d890085af9b9e486dec5673e879"

    public override fun document(): String = query

    public override fun adapter(): Adapter<Data> = CatalogDataAdapter2.obj()

    /**
     * after defaults to Absent, so a first-page request writes no after key at all, while
     * Optional.Present(null) would write an explicit null.
     */
    public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CatalogPageVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    public override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.query)
            .selections(CatalogQuerySortedByIndex.selections)
            .build()

    /**
     * The nesting matches the path in the query text, so page contents are read as
     * data.catalog.contentsConnection.localIssueDetailsConnectionFields.
     */
    public data class Data(
        public val catalog: Catalog,
    ) : Query.Data

    public data class Catalog(
        public val contentsConnection: ContentsConnection,
    )

    /**
     * __typename is kept beside the fragment data because the query asks for it next to the
     * fragment spread; it names the connection type the server returned.
     */
    public data class ContentsConnection(
        public val __typename: String,
        public val localIssueDetailsConnectionFields: LocalIssueDetailsConnectionFields,
    )
}
