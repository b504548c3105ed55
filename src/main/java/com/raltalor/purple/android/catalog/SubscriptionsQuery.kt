/*
 * Describes a GraphQL operation that fetches one page of app subscriptions from a catalog, keyed
 * by app, device and authorization inputs. A caller builds SubscriptionsQuery with its variables,
 * and the Apollo runtime calls serializeVariables to write them. The reply is decoded through
 * adapter() into Data2, which holds Catalog, which holds SubscriptionsConnection with the fragment
 * fields. Each nested result class compares and hashes by value, so decoded responses can be
 * compared directly.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogQueryVariablesAdapter
import app.catalog.adapter2.CatalogWrapperAdapter
import app.catalog.adapter3.AppSubscriptionsConnectionFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.QueryType
import app.catalog.graphql.SubscriptionComparator
import app.catalog.graphql.SubscriptionFilter
import app.graphql.SubscriptionsSelections
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The four optional variables default to Optional.Absent. Present(null) is a different value from
 * Absent, so equals and hashCode treat those two cases as different queries.
 */
class SubscriptionsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<SubscriptionFilter?> = Optional.Absent,
    val sort: Optional<List<SubscriptionComparator>?> = Optional.Absent,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includeSubscriptionCount: Optional<Boolean> = Optional.Absent
) : Query<SubscriptionsQuery.Data2> {

    /**
     * Wraps only the connection, and equality and hash delegate to it, so two Catalogs are equal
     * exactly when their connections are.
     */
    class Catalog(val subscriptionsConnection: SubscriptionsConnection) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Catalog) return false

            if (subscriptionsConnection != other.subscriptionsConnection) return false

            return true
        }

        override fun hashCode(): Int {
            return subscriptionsConnection.hashCode()
        }

        override fun toString(): String {
            return "Catalog(subscriptionsConnection=$subscriptionsConnection)"
        }
    }

    /**
     * The operation's result type as declared on Query; equality and hash delegate entirely to
     * catalog.
     */
    class Data2(val catalog: Catalog) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Data2) return false

            if (catalog != other.catalog) return false

            return true
        }

        override fun hashCode(): Int {
            return catalog.hashCode()
        }

        override fun toString(): String {
            return "Data(catalog=$catalog)"
        }
    }

    /**
     * Keeps the __typename reported by the server beside the fragment data, and both take part in
     * equality.
     */
    class SubscriptionsConnection(
        val __typename: String,
        val appSubscriptionsConnectionFields: AppSubscriptionsConnectionFields
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is SubscriptionsConnection) return false

            if (__typename != other.__typename) return false

            if (appSubscriptionsConnectionFields != other.appSubscriptionsConnectionFields) return false

            return true
        }

        /**
         * Folds the two hashes with multiplier 31 in Int arithmetic, which wraps on overflow. For
         * example, hashes 1 and 2 give 1 * 31 + 2 = 33.
         */
        override fun hashCode(): Int {
            return (__typename.hashCode() * 31 +
                appSubscriptionsConnectionFields.hashCode())
        }

        override fun toString(): String {
            return "SubscriptionsConnection(__typename=$__typename, appSubscriptionsConnectionFields=$appSubscriptionsConnectionFields)"
        }
    }

    /**
     * Variable writing is handed to CatalogQueryVariablesAdapter, which receives this whole query
     * object.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CatalogQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the adapter as an object adapter producing Data2, the result type this query
     * declares.
     */
    override fun adapter(): Adapter<Data2> = CatalogWrapperAdapter.obj()

    /**
     * The root field is named data and typed as the query root, with its sub-selections taken from
     * SubscriptionsSelections.catalogFieldSelection.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.query)
        .selections(SubscriptionsSelections.catalogFieldSelection)
        .build()

    override fun id(): String {
        return OPERATION_ID
    }

    override fun document(): String {
        return query
    }

    override fun name(): String {
        return "Subscriptions"
    }

    /**
     * Compares all eight constructor properties in declaration order and returns false at the
     * first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SubscriptionsQuery) return false

        if (appInfo != other.appInfo) return false

        if (deviceInfo != other.deviceInfo) return false

        if (authorization != other.authorization) return false

        if (filter != other.filter) return false

        if (sort != other.sort) return false

        if (first != other.first) return false

        if (after != other.after) return false

        if (includeSubscriptionCount != other.includeSubscriptionCount) return false

        return true
    }

    /**
     * Uses the same fold by 31 as the nested classes, starting from appInfo and ending with
     * includeSubscriptionCount, so a change to any variable feeds into the hash.
     */
    override fun hashCode(): Int {
        return (((((((appInfo.hashCode() * 31 +
            deviceInfo.hashCode()) * 31 +
            authorization.hashCode()) * 31 +
            filter.hashCode()) * 31 +
            sort.hashCode()) * 31 +
            first.hashCode()) * 31 +
            after.hashCode()) * 31 +
            includeSubscriptionCount.hashCode())
    }

    override fun toString(): String {
        return "SubscriptionsQuery(appInfo=$appInfo, deviceInfo=$deviceInfo, authorization=$authorization, filter=$filter, sort=$sort, first=$first, after=$after, includeSubscriptionCount=$includeSubscriptionCount)"
    }

    companion object {
        val query: String = """query Subscriptions(${'$'}appInfo: AppInfo!, ${'$'}deviceInfo: DeviceInfo!, ${'$'}authorization: Authorization!, ${'$'}filter: SubscriptionFilter, ${'$'}sort: [SubscriptionComparator!], ${'$'}first: Int, ${'$'}after: String, ${'$'}includeSubscriptionCount: Boolean! = false ) { catalog(appInfo: ${'$'}appInfo, deviceInfo: ${'$'}deviceInfo, authorization: ${'$'}authorization) { subscriptionsConnection(filter: ${'$'}filter, sort: ${'$'}sort, first: ${'$'}first, after: ${'$'}after) { __typename ...AppSubscriptionsConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment ThumbnailFields on Thumbnail { kind url properties { __typename ...PropertyFields } }  fragment AppSubscriptionMetadataFields on AppSubscription { id name description type duration hidden productId purchased additionalUnlocks { count unit } eligibilityInfo { trial introductoryPricing discountOffers } currentReceiptInfo { isTrialPeriod isIntroOfferPeriod expirationDate autoResumeDate autoRenewing } historicReceiptInfo { hadPurchased hadTrial hadIntroductoryPricing } thumbnails { __typename ...ThumbnailFields } properties { __typename ...PropertyFields } unlocksAllContentDuringPeriod }  fragment AppSubscriptionsConnectionFields on CatalogSubscriptionsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: ${'$'}includeSubscriptionCount) edges { subscription: node { __typename ...AppSubscriptionMetadataFields publications { id } } } }"""
        /**
         * Returned by id() as this operation's identifier.
         */
        private const val OPERATION_ID = "4bf2a68d3fe1f69a106a51415489685023c945bf3a5386da9b551c4f83942574"
    }
}
