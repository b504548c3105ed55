/*
 * Converts the top-level CheckSubscriptionCodesMutation.Data, which holds one required
 * subscriptionCodes object, to and from JSON; despite its name, it handles response data rather
 * than input. Reading loops over names and hands subscriptionCodes to SubscriptionCodesAdapter
 * wrapped in obj(), and writing emits that single field the same way. With
 * SubscriptionCodesAdapter, it forms the chain from Data to subscriptionCodes to the codes list.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation
import com.apollographql.apollo3.api.obj

/**
 * @see CheckSubscriptionCodesMutation.Data
 */
object SubscriptionCodesInputAdapter : Adapter<CheckSubscriptionCodesMutation.Data> {
    private val RESPONSE_NAMES = listOf("subscriptionCodes")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation.Data {
        var subscriptionCodes: CheckSubscriptionCodesMutation.SubscriptionCodes? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() consumes the braces of the nested object, so SubscriptionCodesAdapter sees
                // only its names.
                0 -> subscriptionCodes = SubscriptionCodesAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without subscriptionCodes makes !! throw NullPointerException.
        return CheckSubscriptionCodesMutation.Data(
            subscriptionCodes!!,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckSubscriptionCodesMutation.Data) {
        // Exactly one name is written, followed by the nested object produced by
        // SubscriptionCodesAdapter.
        writer.name("subscriptionCodes")
        SubscriptionCodesAdapter.obj().toJson(writer, customScalarAdapters, value.subscriptionCodes)

    }
}
