/*
 * Converts one checked subscription code of CheckSubscriptionCodesMutation to and from JSON as a
 * pair of required fields: the code string and its valid flag. fromJson accepts the two in either
 * order, and toJson writes code then valid.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.CheckSubscriptionCodesMutation

object ValidationResultAdapter : Adapter<CheckSubscriptionCodesMutation.Code> {
    /**
     * Index 0 fills code and index 1 fills valid in the when below.
     */
    private val RESPONSE_NAMES = listOf("code", "valid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckSubscriptionCodesMutation.Code {
        var code: String? = null
        var valid: Boolean? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> code = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> valid = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Both fields are required. If either name never appeared, its !! throws
        // NullPointerException, so an object carrying only code fails here.
        return CheckSubscriptionCodesMutation.Code(
                code = code!!,
                valid = valid!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CheckSubscriptionCodesMutation.Code) {
        writer.name("code")
        StringAdapter.toJson(writer, customScalarAdapters, value.code)

        writer.name("valid")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.valid)
    }
}
