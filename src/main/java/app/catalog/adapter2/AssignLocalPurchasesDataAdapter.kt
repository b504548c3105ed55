/*
 * Reads and writes the top-level data object of the AssignLocalPurchasesMutation response. Its
 * single field is delegated to AssignLocalPurchasesResultAdapter, wrapped with obj() so that the
 * nested JSON object is opened and closed around it.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation

object AssignLocalPurchasesDataAdapter : Adapter<AssignLocalPurchasesMutation.Data> {
    /**
     * selectName returns the position of a matched name in this list, so 0 here is the branch that
     * fills the local below.
     */
    private val RESPONSE_NAMES = listOf("assignLocalPurchases")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesMutation.Data {
        var _assignLocalPurchases: AssignLocalPurchasesMutation.AssignLocalPurchases? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _assignLocalPurchases = AssignLocalPurchasesResultAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If the assignLocalPurchases field never appeared, the local is still null and the !!
        // throws NullPointerException instead of building Data.
        return AssignLocalPurchasesMutation.Data(
                assignLocalPurchases = _assignLocalPurchases!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignLocalPurchasesMutation.Data) {
        // Writes only a name/value pair, so the caller must already have begun the enclosing JSON
        // object.
        writer.name("assignLocalPurchases")
        AssignLocalPurchasesResultAdapter.obj().toJson(writer, customScalarAdapters, value.assignLocalPurchases)
    }
}
