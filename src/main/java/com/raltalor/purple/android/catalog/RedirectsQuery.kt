/*
 * Describes one paged GraphQL query that reads redirect entries from the catalog for a given app,
 * device and authorization. The constructor arguments become the operation variables, which
 * ContentsQueryVariablesAdapter writes. CatalogAdapter reads the reply into the nested Data2,
 * Catalog and RedirectsConnection holders, which follow the catalog → redirectsConnection path of
 * the document. The connection keeps __typename plus the RedirectConnectionFields fragment, which
 * carries pageInfo, the redirect edges and, on request, totalCount.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogAdapter
import app.catalog.adapter2.ContentsQueryVariablesAdapter
import app.catalog.adapter3.RedirectConnectionFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.QueryType
import app.catalog.graphql.RedirectFilter
import app.graphql.RedirectsSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Only appInfo, deviceInfo and authorization are required, and the four Optional parameters
 * default to Absent. To fetch the next page, pass the endCursor from the previous pageInfo as
 * after, with first giving the page size.
 */
class RedirectsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<RedirectFilter?> = Optional.Absent,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includeRedirectCount: Optional<Boolean> = Optional.Absent
) : Query<RedirectsQuery.Data2> {
    // Adapter that reads the response data
    override fun adapter(): Adapter<Data2> {
        return CatalogAdapter.obj()
    }

    // Writes the operation variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ContentsQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    // Root "data" field with its selections
    override fun rootField(): CompiledField {
        // The tree is rooted at the query type under the name data and takes its children from
        // RedirectsSelections.catalogFieldSelection.
        return CompiledField.Builder("data", QueryType.query).selections(
            RedirectsSelections.catalogFieldSelection
        ).build()
    }

    override fun name(): String {
        // Matches the operation name declared in the document text, query Redirects.
        return "Redirects"
    }

    // Operation id
    override fun id(): String {
        return "33a4df43b397690fa3b437acb92b2b503a1ae3ea76125c7a767e7313295d8130"
    }

    // GraphQL document of the operation
    override fun document(): String {
        return queryDocument()
    }

    /**
     * Compares every constructor argument in declaration order and returns at the first
     * difference, so an Absent argument and an explicit Present value do not count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedirectsQuery) return false
        if (appInfo != other.appInfo) return false
        if (deviceInfo != other.deviceInfo) return false
        if (authorization != other.authorization) return false
        if (filter != other.filter) return false
        if (first != other.first) return false
        if (after != other.after) return false
        if (includeRedirectCount != other.includeRedirectCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash. For
        // example, with two hashes 1 and 2 the result is 31 * 1 + 2 = 33, and Int overflow simply
        // wraps.
        var result = appInfo.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        result = 31 * result + authorization.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + first.hashCode()
        result = 31 * result + after.hashCode()
        result = 31 * result + includeRedirectCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "RedirectsQuery(appInfo=$appInfo, deviceInfo=$deviceInfo, authorization=$authorization, filter=$filter, first=$first, after=$after, includeRedirectCount=$includeRedirectCount)"
    }

    class Catalog(val redirectsConnection: RedirectsConnection) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Catalog) return false

            return redirectsConnection == other.redirectsConnection
        }

        override fun hashCode(): Int {
            return redirectsConnection.hashCode()
        }

        override fun toString(): String {
            return "Catalog(redirectsConnection=$redirectsConnection)"
        }


    }

    /**
     * Top of the parsed response, built by the adapter from adapter(). Note that toString prints
     * it as Data.
     */
    class Data2(val catalog: Catalog) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data2) return false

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
     * typename carries the __typename the document requests on redirectsConnection, and
     * redirectConnectionFields holds the fragment data. Both take part in equality and hashing.
     */
    class RedirectsConnection(val typename: String, val redirectConnectionFields: RedirectConnectionFields) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RedirectsConnection) return false

            if (typename != other.typename) return false
            if (redirectConnectionFields != other.redirectConnectionFields) return false

            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + redirectConnectionFields.hashCode()
            return result
        }

        override fun toString(): String {
            return "RedirectsConnection(__typename=$typename, redirectConnectionFields=$redirectConnectionFields)"
        }


    }









    companion object {
        fun queryDocument(): String = "query Redirects(${'$'}appInfo: AppInfo!, ${'$'}deviceInfo: DeviceInfo!, ${'$'}authorization: Authorization!, ${'$'}filter: RedirectFilter, ${'$'}first: Int, ${'$'}after: String, ${'$'}includeRedirectCount: Boolean! = false ) { catalog(appInfo: ${'$'}appInfo, deviceInfo: ${'$'}deviceInfo, authorization: ${'$'}authorization) { redirectsConnection(filter: ${'$'}filter, first: ${'$'}first, after: ${'$'}after) { __typename ...RedirectConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment RedirectFields on Redirect { id identifier type target statusCode }  fragment RedirectConnectionFields on CatalogRedirectsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: ${'$'}includeRedirectCount) edges { redirect: node { __typename ...RedirectFields } } }"
    }
}
