/*
 * Describes one GraphQL mutation for the Apollo runtime that submits a batch of Google Play
 * purchase receipts along with app, device and authorization details. The runtime sends the
 * document text or its id, writes the constructor properties as variables through
 * serializeVariables, and parses the response with the adapter into Data. The nested classes
 * mirror the selection set: one overall hasErrors flag plus one result for each receipt, keyed by
 * purchaseTokenHash and carrying its own success flag.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.GooglePlayReceiptsDataAdapter
import app.catalog.adapter2.PurchaseVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.ConsumeOptions
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.GooglePlayReceipt
import app.catalog.graphql.MutationType
import app.graphql.GooglePlayReceiptsMutation

public data class GooglePlayReceiptMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val receipts: List<GooglePlayReceipt>,
    val consumeOptions: Optional<ConsumeOptions?> = Optional.Absent,
) : Mutation<GooglePlayReceiptMutation.Data> {
    public companion object {
        /**
         * The receipts variable is typed [GooglePlayReceipt!]!, so the list may be empty but may
         * not contain nulls. consumeOptions is the only nullable variable and the only one the
         * query text lets the client leave out.
         */
        public val query: String
            get() = "mutation GooglePlayReceipt(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$receipts: [GooglePlayReceipt!]!, \$consumeOptions: ConsumeOptions) { googlePlayReceipts(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization, receipts: \$receipts, consumeOptions: \$consumeOptions) { hasErrors receipts { purchaseTokenHash success } } }"
    }

    public override fun name(): String = "GooglePlayReceipt"

    public override fun id(): String = "37ce51e17c29d3c575347fdcc7c62c6baf1ca747229ac673cbb9924077030680"

    public override fun document(): String = query

    public override fun adapter(): Adapter<Data> = GooglePlayReceiptsDataAdapter.obj()

    /**
     * Variables are read from this object's own properties. If consumeOptions is left at its
     * default Absent, the key is left out of the variables JSON entirely, while
     * Optional.Present(null) writes an explicit null.
     */
    public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        PurchaseVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    public override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type)
            .selections(GooglePlayReceiptsMutation.selections)
            .build()

    public data class Data(
        public val googlePlayReceipts: GooglePlayReceipts,
    ) : Mutation.Data

    public data class GooglePlayReceipts(
        public val hasErrors: Boolean,
        public val receipts: List<Receipt>,
    )

    public data class Receipt(
        public val purchaseTokenHash: String,
        public val success: Boolean,
    )
}
