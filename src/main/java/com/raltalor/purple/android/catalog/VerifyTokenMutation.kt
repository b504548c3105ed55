/*
 * Describes a GraphQL mutation that sends an access token, along with app and device info, to the
 * server's verify field and reads back an entitlement result. LoginVariablesAdapter writes the
 * three values as variables. VerifyDataAdapter parses the response into Data. rootField supplies
 * the compiled selections.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.LoginVariablesAdapter
import app.catalog.adapter2.VerifyDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.EntitlementFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.MutationType
import app.graphql.VerifySelections

data class VerifyTokenMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val accessToken: String,
) : Mutation<VerifyTokenMutation.Data> {
    companion object {
        /**
         * The EntitlementFields fragment branches on the concrete result type. For an
         * EntitlementError it reads code and message, and for EntitlementUserData it reads
         * accessToken, refreshToken and roles. Callers must therefore check which branch arrived.
         */
        fun getDocument(): String = "mutation VerifyToken(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$accessToken: String!) { verify(appInfo: \$appInfo, deviceInfo: \$deviceInfo, accessToken: \$accessToken) { __typename ...EntitlementFields } }  fragment EntitlementFields on EntitlementResult { __typename ... on EntitlementError { code message } ... on EntitlementUserData { accessToken refreshToken roles } }"
    }

    override fun adapter(): Adapter<Data> = VerifyDataAdapter.obj()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        LoginVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type).selections(VerifySelections.verifyFieldSelection).build()

    override fun id(): String = "99827fe63f7164fe6b635e525afaf5001a6d005d6b96c1dca02f2a81d675ef89"

    override fun document(): String = Companion.getDocument()

    override fun name(): String = "VerifyToken"

    data class Data(
        val verify: Verify,
    ) : Mutation.Data

    data class Verify(
        val __typename: String,
        val entitlementFields: EntitlementFields,
    )
}
