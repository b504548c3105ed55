/*
 * Describes the CheckSubscriptionCodes GraphQL mutation, which sends a list of codes together with
 * app and device info and gets back a validity flag for each code. Apollo writes the variables
 * through CatalogInputAdapter3 and sends the document or OPERATION_ID. It then parses the reply
 * with SubscriptionCodesInputAdapter into Data, SubscriptionCodes and Code.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogInputAdapter3
import app.catalog.adapter2.SubscriptionCodesInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.catalog.graphql.AppInfo
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.MutationType
import selections.ConnectionStateInfo

data class CheckSubscriptionCodesMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val subscriptionCodes: List<String>,
) : Mutation<CheckSubscriptionCodesMutation.Data> {

    companion object {
        const val OPERATION_ID = "5a54bc7e32828aa2ed942bd7ca85286499867b32c751bdc2adee1321d4396ad3"

        /**
         * The variable is declared [String!]!, so neither the list nor any entry may be null,
         * which matches List<String>. An empty list is still allowed. The field argument is named
         * codes, while the variable is named subscriptionCodes.
         */
        val document: String
            get() = "mutation CheckSubscriptionCodes(${"$"}appInfo: AppInfo!, ${"$"}deviceInfo: DeviceInfo!, ${"$"}subscriptionCodes: [String!]!) { subscriptionCodes(appInfo: ${"$"}appInfo, deviceInfo: ${"$"}deviceInfo, codes: ${"$"}subscriptionCodes) { codes { code valid } } }"
    }

    override fun name(): String = "CheckSubscriptionCodes"

    override fun document(): String = document

    override fun id(): String = OPERATION_ID

    override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type)
        .selections(ConnectionStateInfo.type)
        .build()

    override fun adapter(): Adapter<Data> = SubscriptionCodesInputAdapter.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CatalogInputAdapter3.toJson(writer, customScalarAdapters, this)
    }

    data class Data(
        val subscriptionCodes: SubscriptionCodes
    ) : Mutation.Data

    data class SubscriptionCodes(
        val codes: List<Code>
    )

    /**
     * Each Code pairs a returned code string with its non-null valid flag.
     */
    data class Code(
        val code: String,
        val valid: Boolean
    )
}
