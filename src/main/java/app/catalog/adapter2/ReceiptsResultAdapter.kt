/*
 * Converts the googlePlayReceipts result, a hasErrors flag plus a list of receipt results, between
 * JSON and GooglePlayReceiptMutation.GooglePlayReceipts. Each list element is read and written by
 * ReceiptVerificationAdapter. obj() makes each element its own object, and list() gathers the
 * elements into an array. GooglePlayReceiptsDataAdapter reaches this adapter for its single field.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation

object ReceiptsResultAdapter : Adapter<GooglePlayReceiptMutation.GooglePlayReceipts> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GooglePlayReceiptMutation.GooglePlayReceipts {
        var hasErrors: Boolean? = null
        var receipts: List<GooglePlayReceiptMutation.Receipt>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasErrors = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // An empty array gives an empty list, which still passes the !! check below.
                1 -> receipts = ReceiptVerificationAdapter.obj().list()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required: a missing one leaves its variable null, and !! throws
        // NullPointerException.
        return GooglePlayReceiptMutation.GooglePlayReceipts(hasErrors = hasErrors!!, receipts = receipts!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GooglePlayReceiptMutation.GooglePlayReceipts
    ) {
        // Order is fixed: hasErrors, then receipts.
        writer.name("hasErrors")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasErrors)
        writer.name("receipts")
        ReceiptVerificationAdapter.obj().list().toJson(
            writer, customScalarAdapters, value.receipts
        )
    }

    private val RESPONSE_NAMES = listOf("hasErrors", "receipts")
}
