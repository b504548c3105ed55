package app.catalog.adapter2

import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation

/**
 * @see CheckSubscriptionCodesMutation.Data2
 */
object SubscriptionCodesInputAdapter : Adapter<CheckSubscriptionCodesMutation.Data2> {
    private val RESPONSE_NAMES = listOf("subscriptionCodes")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation.Data2 {
        var subscriptionCodes: CheckSubscriptionCodesMutation.SubscriptionCodes? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> subscriptionCodes = Adapters.c(SubscriptionCodesAdapter, false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CheckSubscriptionCodesMutation.Data2(
            subscriptionCodes!!,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckSubscriptionCodesMutation.Data2) {
        writer.name("subscriptionCodes")
        Adapters.c(SubscriptionCodesAdapter, false).toJson(writer, customScalarAdapters, value.subscriptionCodes)

    }
}
