/*
 * Serializes the variables of AssignLocalPurchasesMutation to JSON. App info and device info are
 * written as nested objects through adapters wrapped with obj(), the access token as a string, and
 * the mode through AssignmentModeAdapter. Reading variables back is rejected.
 */
package app.catalog.adapter2

import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.AssignmentModeAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.AssignLocalPurchasesMutation

object AssignLocalPurchasesVariablesAdapter : Adapter<AssignLocalPurchasesMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesMutation {
        // Throws on every call, so this adapter can only be used for writing.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AssignLocalPurchasesMutation) {
        // All four names are written unconditionally and without beginObject, so the caller opens
        // the surrounding object. The order of these calls sets the key order in the output.
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(writer, customScalarAdapters, value.appInfo)
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(writer, customScalarAdapters, value.deviceInfo)
        writer.name("accountAccessToken")
        StringAdapter.toJson(writer, customScalarAdapters, value.accountAccessToken)
        writer.name("assignmentMode")
        AssignmentModeAdapter.toJson(writer, customScalarAdapters, value.assignmentMode)
    }
}
