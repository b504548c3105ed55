/*
 * Converts purchase state between JSON and LocalIssueDetailsConnectionFields.PurchaseData1.
 * fromJson collects the purchased flag and a list of PurchaseOption values in any order. toJson
 * writes them back as two named fields.
 */
package app.catalog.adapter3

import app.catalog.adapter.PurchaseOptionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.raltalor.purple.android.catalog.type.PurchaseOption

object PurchaseStateAdapter : Adapter<LocalIssueDetailsConnectionFields.PurchaseData1> {
    private val RESPONSE_NAMES: List<String> = listOf("purchased", "purchasedBy")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.PurchaseData1 {
        var purchased: Boolean? = null
        var purchasedBy: List<PurchaseOption>? = null

        // Each recognized name fills its slot, and a repeated name overwrites the earlier value.
        // The else branch breaks out once selectName gives anything but 0 or 1.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> purchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // list() reads a JSON array and decodes every element with PurchaseOptionAdapter.
                1 -> purchasedBy = PurchaseOptionAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required. If either was missing, the matching !! throws a
        // NullPointerException rather than building a partial object.
        return LocalIssueDetailsConnectionFields.PurchaseData1(purchased!!, purchasedBy!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.PurchaseData1) {
        writer.name("purchased")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
        writer.name("purchasedBy")
        PurchaseOptionAdapter.list().toJson(writer, customScalarAdapters, value.purchasedBy)
    }
}
