/*
 * Serializes the variables of GooglePlayReceiptMutation as name/value pairs; reading them is
 * refused with IllegalStateException. appInfo, deviceInfo, authorization and the receipts list are
 * always written. consumeOptions appears only when it is Optional.Present. Each nested input goes
 * through an adapter from app.catalog.adapter wrapped with obj(), so it is written as its own JSON
 * object.
 */
package app.catalog.adapter2

import app.catalog.adapter.AccessTokenInputAdapter
import app.catalog.adapter.AppInfoAdapter
import app.catalog.adapter.DeviceInfoInputAdapter
import app.catalog.adapter.GooglePlayReceiptAdapter
import app.catalog.adapter.TransactionInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.raltalor.purple.android.catalog.GooglePlayReceiptMutation

object PurchaseVariablesAdapter : Adapter<GooglePlayReceiptMutation> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GooglePlayReceiptMutation {
        // Variables are only serialized here, so parsing always fails.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GooglePlayReceiptMutation
    ) {
        writer.name("appInfo")
        AppInfoAdapter.obj().toJson(
            writer, customScalarAdapters, value.appInfo
        )
        writer.name("deviceInfo")
        DeviceInfoInputAdapter.obj().toJson(
            writer, customScalarAdapters, value.deviceInfo
        )
        writer.name("authorization")
        AccessTokenInputAdapter.obj().toJson(
            writer, customScalarAdapters, value.authorization
        )
        writer.name("receipts")
        // list() writes a JSON array with one object per receipt. An empty list still yields
        // "receipts": [].
        GooglePlayReceiptAdapter.obj().list().toJson(
            writer, customScalarAdapters, value.receipts
        )
        // Absent omits the key entirely. Present(null) writes "consumeOptions": null, since the
        // chain includes nullable().
        if (value.consumeOptions is Optional.Present) {
            writer.name("consumeOptions")
            TransactionInputAdapter.obj().nullable().present().toJson(
                writer,
                customScalarAdapters,
                value.consumeOptions
            )
        }
    }
}
