/*
 * Reads and writes the Data root of GooglePlayReceiptMutation. Its single required field,
 * googlePlayReceipts, is decoded and encoded by ReceiptsResultAdapter through an unbuffered obj()
 * wrapper.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation

object GooglePlayReceiptsDataAdapter : Adapter<GooglePlayReceiptMutation.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GooglePlayReceiptMutation.Data {
        var googlePlayReceipts: GooglePlayReceiptMutation.GooglePlayReceipts? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() opens and closes the nested object around ReceiptsResultAdapter, which
                // handles only the name/value pairs inside it.
                0 -> googlePlayReceipts = ReceiptsResultAdapter.obj().fromJson(
                        reader, customScalarAdapters
                    )
                else -> break
            }
        }
        // If googlePlayReceipts is missing, the variable stays null and !! throws
        // NullPointerException instead of returning partial data.
        return GooglePlayReceiptMutation.Data(googlePlayReceipts = googlePlayReceipts!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GooglePlayReceiptMutation.Data
    ) {
        // Writes into an object the caller opened; no beginObject or endObject is emitted at this
        // level.
        writer.name("googlePlayReceipts")
        ReceiptsResultAdapter.obj().toJson(
            writer, customScalarAdapters, value.googlePlayReceipts
        )
    }

    private val RESPONSE_NAMES = listOf("googlePlayReceipts")
}
