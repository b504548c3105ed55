/*
 * Converts the mutation's result object between JSON and AssignLocalPurchases, which holds a
 * required success flag and an optional error code and message. fromJson fills three locals as
 * their names arrive, in any order, and then builds the value. toJson writes all three names every
 * time, including errorCode and errorMessage when they are null.
 */
package app.catalog.adapter2

import app.catalog.adapter.AssignLocalPurchasesErrorAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError

object AssignLocalPurchasesResultAdapter : Adapter<AssignLocalPurchasesMutation.AssignLocalPurchases> {
    /**
     * Positions match the when branches below: 0 is success, 1 is errorCode and 2 is errorMessage.
     */
    private val RESPONSE_NAMES = listOf("success", "errorCode", "errorMessage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesMutation.AssignLocalPurchases {
        var success: Boolean? = null
        var errorCode: AssignLocalPurchasesError? = null
        var errorMessage: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> success = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // The nullable() wrapper lets a JSON null error code come back as Kotlin null
                // instead of reaching the enum adapter.
                1 -> errorCode = AssignLocalPurchasesErrorAdapter.nullable().fromJson(reader, customScalarAdapters)
                2 -> errorMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing success field throws NullPointerException at the !!. A missing errorCode or
        // errorMessage simply stays null in the result.
        return AssignLocalPurchasesMutation.AssignLocalPurchases(
                success = success!!,
                errorCode = errorCode,
                errorMessage = errorMessage
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignLocalPurchasesMutation.AssignLocalPurchases) {
        writer.name("success")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.success)

        writer.name("errorCode")
        AssignLocalPurchasesErrorAdapter.nullable().toJson(writer, customScalarAdapters, value.errorCode)

        writer.name("errorMessage")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.errorMessage)
    }
}
