/*
 * Builds the GraphQL query that looks up a list of path segments under the catalog field, given
 * app, device and authorization info. CatalogInputAdapter2 writes the four constructor values as
 * variables, and CatalogWrapperAdapter2 parses the response into Data. The result is nested as
 * Data.catalog.lookupPathSegments, which mirrors the document, with one LookupPathSegment for each
 * returned entry.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogInputAdapter2
import app.catalog.adapter2.CatalogWrapperAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.PathSegmentFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.QueryType
import app.graphql.LookupPathSegmentsQuery as LookupPathSegmentsQuerySelections

data class LookupPathSegmentsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val pathSegments: List<String>,
) : Query<LookupPathSegmentsQuery.Data> {
    override fun adapter(): Adapter<Data> =
        CatalogWrapperAdapter2.obj()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = CatalogInputAdapter2.toJson(writer, customScalarAdapters, this)

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            "data",
            QueryType.query
        ).selections(LookupPathSegmentsQuerySelections.selections).build()

    override fun id(): String = "8562140b29169abd7fbf95600717d3b5530efd9037bf1894a1181966ae19bb75"

    override fun document(): String = LookupPathSegmentsCompanion.document()

    override fun name(): String = "LookupPathSegments"

    companion object LookupPathSegmentsCompanion {
        /**
         * Every fragment that PathSegmentFields spreads is defined in this same string, because
         * the server needs each definition in the document it receives. Each match carries
         * __typename, so the client can tell whether it holds a TaxonomyMatch, CollectionMatch,
         * ContentMatch or RedirectMatch, and which fields were filled.
         */
        fun document(): String = "query LookupPathSegments(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$pathSegments: [String!]!) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { lookupPathSegments(pathSegments: \$pathSegments) { __typename ...PathSegmentFields } } }  fragment TaxonomyMatchFields on TaxonomyMatch { id taxonomyType name identifier parentIdentifier }  fragment CollectionMatchFields on CollectionMatch { id name }  fragment ContentMatchFields on ContentMatch { id contentType postType }  fragment RedirectMatchFields on RedirectMatch { id identifier redirectType target statusCode }  fragment PathSegmentFields on PathSegmentLookupResult { identifier matches { __typename ... on TaxonomyMatch { __typename ...TaxonomyMatchFields } ... on CollectionMatch { __typename ...CollectionMatchFields } ... on ContentMatch { __typename ...ContentMatchFields } ... on RedirectMatch { __typename ...RedirectMatchFields } } }"
    }

    data class Catalog(val lookupPathSegments: List<LookupPathSegment>)

    data class Data(val catalog: Catalog) :
        Query.Data

    /**
     * Pairs the entry's __typename with the fields read through the PathSegmentFields fragment.
     */
    data class LookupPathSegment(val __typename: String, val pathSegmentFields: PathSegmentFields)
}
