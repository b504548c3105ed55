/*
 * Builds the GraphQL mutation that trades an external token, along with app and device info, for
 * an entitlement result. Apollo writes the three constructor values as variables through
 * ExternalTokenLoginInputAdapter, sends the operation, and reads the response into Data through
 * adapter(). rootField describes the same selection set, starting at the mutation root type.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.ExternalTokenLoginInputAdapter
import app.catalog.adapter2.LoginWithExternalTokenDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.EntitlementFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.MutationType
import app.graphql.LoginWithExternalTokenMutation as LoginWithExternalTokenMutationSelections

data class LoginWithExternalTokenMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val externalToken: String,
) : Mutation<LoginWithExternalTokenMutation.Data> {
    override fun adapter(): Adapter<Data> =
        LoginWithExternalTokenDataAdapter.obj()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = ExternalTokenLoginInputAdapter.toJson(writer, customScalarAdapters, this)

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            "data",
            MutationType.type
        ).selections(LoginWithExternalTokenMutationSelections.selections).build()

    override fun id(): String = "5da06f1dff68d47b33c0ccf5ed6e201a7c9acd7e6ecc8e04a803a2e84d74b047"

    override fun document(): String = LoginWithExternalTokenCompanion.document()

    override fun name(): String = "LoginWithExternalToken"

    companion object LoginWithExternalTokenCompanion {
        /**
         * The dollar signs are escaped so that Kotlin keeps them as literal text and does not
         * treat them as string templates. The EntitlementFields fragment is defined after the
         * operation because the selection spreads it. Depending on the concrete result type, it
         * reads code and message for EntitlementError, or the access token, refresh token and
         * roles for EntitlementUserData.
         */
        fun document(): String = "mutation LoginWithExternalToken(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$externalToken: String!) { loginWithExternalToken(appInfo: \$appInfo, deviceInfo: \$deviceInfo, externalToken: \$externalToken) { __typename ...EntitlementFields } }  fragment EntitlementFields on EntitlementResult { __typename ... on EntitlementError { code message } ... on EntitlementUserData { accessToken refreshToken roles } }"
    }

    data class Data(val loginWithExternalToken: LoginWithExternalToken) :
        Mutation.Data

    /**
     * __typename is kept next to the fragment data because the concrete result type decides which
     * fragment fields are filled.
     */
    data class LoginWithExternalToken(val __typename: String, val entitlementFields: EntitlementFields)
}
