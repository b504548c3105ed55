/*
 * Converts the subscriptionCodes result object of CheckSubscriptionCodesMutation, which holds one
 * required codes list, to and from JSON. Each list element goes through ValidationResultAdapter,
 * wrapped in obj() for each element's braces and in list() for the enclosing array. The Code type
 * is used here under the alias ValidationResult.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation.Code as ValidationResult
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object SubscriptionCodesAdapter : Adapter<CheckSubscriptionCodesMutation.SubscriptionCodes> {
    private val RESPONSE_NAMES = listOf("codes")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation.SubscriptionCodes {
        // Stays null unless a codes name is read, which the check after the loop relies on.
        var codes: List<ValidationResult>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() reads the whole array, so an empty array gives an empty list; an absent
                // codes field instead leaves codes null.
                0 -> codes = ValidationResultAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // codes!! throws NullPointerException when the object had no codes field.
        return CheckSubscriptionCodesMutation.SubscriptionCodes(
            codes!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckSubscriptionCodesMutation.SubscriptionCodes) {
        writer.name("codes")
        // The list is written back as an array in the same element order.
        ValidationResultAdapter.obj().list().toJson(writer, customScalarAdapters, value.codes)

    }
}
