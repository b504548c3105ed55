/*
 * Reads and writes one edge of the subscriptions connection, whose only key, subscription, is
 * handed to PublicationsAdapter inside a buffered object wrapper.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object SubscriptionAdapter : Adapter<AppSubscriptionsConnectionFields.Edge> {
    private val FIELD_NAMES: List<String> = listOf(
        "subscription"
    )


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionsConnectionFields.Edge {
        var subscription: AppSubscriptionsConnectionFields.Subscription? = null

        // A repeated subscription key overwrites the earlier value, and the loop ends at the first
        // result other than 0.
        while (reader.selectName(FIELD_NAMES) == 0) {
            subscription = PublicationsAdapter.obj(true).fromJson(reader, customScalarAdapters)
        }

        // A missing subscription makes !! throw NullPointerException.
        return AppSubscriptionsConnectionFields.Edge(subscription = subscription!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionsConnectionFields.Edge) {
        writer.name("subscription")
            PublicationsAdapter.obj(true).toJson(writer, customScalarAdapters, value.subscription)

    }

}
