/*
 * Gson-mapped arguments of a subscription query: filter, sort comparators, page size, cursor and
 * fetch options, with no contents options.
 */
package app.catalog.model

import app.catalog.model2.SubscriptionComparator
import app.catalog.model2.SubscriptionFetchOptions
import app.catalog.model2.SubscriptionFilter
import com.google.gson.annotations.SerializedName

/**
 * All five properties default to null, so omitted keys stay null.
 */
data class GetSubscriptionsParams(
    @SerializedName(value = "subscriptionFilter")
    val subscriptionFilter: SubscriptionFilter? = null,
    @SerializedName(value = "sort")
    val sort: List<SubscriptionComparator>? = null,
    @SerializedName(value = "first")
    val first: Int? = null,
    @SerializedName(value = "after")
    val after: String? = null,
    @SerializedName(value = "fetchOptions")
    val fetchOptions: SubscriptionFetchOptions? = null
)
