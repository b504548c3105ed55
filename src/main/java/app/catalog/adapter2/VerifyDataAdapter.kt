/*
 * Reads and writes VerifyTokenMutation's top-level data, whose one field "verify" goes to
 * VerifyResultAdapter through a buffered obj(true) wrapper.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.VerifyTokenMutation
import com.apollographql.apollo3.api.json.JsonWriter

object VerifyDataAdapter : Adapter<VerifyTokenMutation.Data> {

    private val RESPONSE_NAMES: List<String> = listOf("verify")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VerifyTokenMutation.Data {
        var verify: VerifyTokenMutation.Verify? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Buffering gives VerifyResultAdapter an in-memory copy of the object, so its
                // rewind can replay the fields for the entitlement fragment.
                0 -> verify = VerifyResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without a "verify" key, the !! throws a NullPointerException rather than returning
        // partial data.
        return VerifyTokenMutation.Data(
            verify = verify!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VerifyTokenMutation.Data
    ) {
        writer.name("verify")
        VerifyResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.verify)
    }
}
