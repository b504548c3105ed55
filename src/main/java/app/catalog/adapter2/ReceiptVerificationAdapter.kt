/*
 * Converts one receipt result object, made of a purchaseTokenHash string and a success flag,
 * between JSON and GooglePlayReceiptMutation.Receipt. Fields are matched by name, so their order
 * in the input does not matter, and both are required when reading.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation

object ReceiptVerificationAdapter : Adapter<GooglePlayReceiptMutation.Receipt> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GooglePlayReceiptMutation.Receipt {
        var purchaseTokenHash: String? = null
        var success: Boolean? = null

        // selectName returns 0 for purchaseTokenHash and 1 for success, matching their positions
        // in RESPONSE_NAMES. The loop ends once it returns any other index.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> purchaseTokenHash = StringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                1 -> success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If either field is missing, its variable is still null and !! throws
        // NullPointerException.
        return GooglePlayReceiptMutation.Receipt(purchaseTokenHash = purchaseTokenHash!!, success = success!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GooglePlayReceiptMutation.Receipt
    ) {
        writer.name("purchaseTokenHash")
        StringAdapter.toJson(writer, customScalarAdapters, value.purchaseTokenHash)
        // Written in a fixed order: purchaseTokenHash first, then success.
        writer.name("success")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }

    private val RESPONSE_NAMES = listOf("purchaseTokenHash", "success")
}
