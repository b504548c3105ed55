/*
 * Converts HistoricReceiptInfo to and from JSON using three required booleans: "hadPurchased",
 * "hadTrial" and "hadIntroductoryPricing". In the model each is stored in a property prefixed with
 * "is", and toJson writes them back under the unprefixed JSON names. fromJson accepts the keys in
 * any order and builds the model only after the object is exhausted.
 */
package app.catalog.adapter3

import app.catalog.adapter3.AppSubscriptionMetadataFields.HistoricReceiptInfo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PurchaseHistoryAdapter : Adapter<HistoricReceiptInfo> {
    private val RESPONSE_NAMES = listOf("hadPurchased", "hadTrial", "hadIntroductoryPricing")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoricReceiptInfo {
        var hadPurchased: Boolean? = null
        var hadTrial: Boolean? = null
        var hadIntroductoryPricing: Boolean? = null
        // Each pass reads one matching field. The loop ends when selectName returns an index
        // outside 0 to 2, which happens at the end of the object.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hadPurchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> hadTrial = BooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> hadIntroductoryPricing = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // For example, {"hadTrial": true, "hadPurchased": false, "hadIntroductoryPricing": false}
        // gives isHadPurchased = false, isHadTrial = true and isHadIntroductoryPricing = false. If
        // any of the three keys is missing, !! throws, and a JSON null is also rejected because
        // BooleanAdapter is not nullable.
        return HistoricReceiptInfo(isHadPurchased = hadPurchased!!, isHadTrial = hadTrial!!, isHadIntroductoryPricing =
            hadIntroductoryPricing!!)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: HistoricReceiptInfo
    ) {
        writer.name("hadPurchased")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isHadPurchased)
        writer.name("hadTrial")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isHadTrial)
        writer.name("hadIntroductoryPricing")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isHadIntroductoryPricing)
    }
}
