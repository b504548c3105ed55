/*
 * Converts PurchaseData2 to and from JSON: a required purchased flag and a required purchasedBy
 * array whose items go through PurchaseOptionAdapter wrapped by list(). fromJson loops over the
 * keys in any order, lets a repeated key overwrite the earlier one, and stops at the first name
 * outside FIELD_NAMES. toJson writes the two keys in the same order and leaves the object's braces
 * to the caller.
 */
package app.catalog.adapter3

import app.catalog.adapter.PurchaseOptionAdapter
import app.catalog.adapter3.LocalIssueDetailsConnectionFields.PurchaseData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PurchaseOption

object PurchasedByAdapter : Adapter<PurchaseData2> {
    private val FIELD_NAMES = listOf("purchased", "purchasedBy")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PurchaseData2 {
        var purchased: Boolean? = null
        var purchasedBy: List<PurchaseOption>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> purchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> purchasedBy =
                    PurchaseOptionAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An empty purchasedBy array is accepted as an empty list, but an absent key leaves it
        // null and the !! throws.
        return PurchaseData2(
            purchased = purchased!!,
            purchasedBy = purchasedBy!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PurchaseData2,
    ) {
        writer.name("purchased")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
        writer.name("purchasedBy")
        PurchaseOptionAdapter.list().toJson(writer, customScalarAdapters, value.purchasedBy)
    }
}
