/*
 * Describes the GraphQL mutation that trades a refresh token, together with app and device info,
 * for a new entitlement result. RefreshTokenVariablesAdapter writes the three arguments as
 * variables, and RefreshAccessTokenDataAdapter reads the reply into Data2. The EntitlementFields
 * fragment is either an EntitlementError, with code and message, or an EntitlementUserData, with
 * accessToken, refreshToken and roles, so callers must tell the two apart before using a token.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.RefreshAccessTokenDataAdapter
import app.catalog.adapter2.RefreshTokenVariablesAdapter
import app.catalog.graphql.AppInfo
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.MutationType
import app.catalog.adapter3.EntitlementFields
import app.graphql.RefreshAccessTokenSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * All three arguments are non-null, matching the non-null variables the document declares.
 */
class RefreshAccessTokenMutation(
    val appInfo: AppInfo, val deviceInfo: DeviceInfo,
    val refreshToken: String
) : Mutation<RefreshAccessTokenMutation.Data2> {
    // Adapter that reads the response data
    override fun adapter(): Adapter<Data2> {
        return RefreshAccessTokenDataAdapter.obj()
    }

    // Writes the operation variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        RefreshTokenVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    // Root "data" field with its selections
    override fun rootField(): CompiledField {
        // The root field is built on MutationType.type rather than a query type, with children
        // from RefreshAccessTokenSelections.
        return CompiledField.Builder("data", MutationType.type).selections(
            RefreshAccessTokenSelections.refreshAccessTokenFieldSelection
        ).build()
    }

    override fun name(): String {
        return "RefreshAccessToken"
    }

    // Operation id
    override fun id(): String {
        return "496a5811261ee4f483aaaa377580e5bd224f6639fe02b7d7b598c17ee26b347f"
    }

    // GraphQL document of the operation
    override fun document(): String {
        return mutationDocument()
    }




    override fun toString(): String {
        return "RefreshAccessTokenMutation(appInfo=$appInfo, deviceInfo=$deviceInfo, refreshToken=$refreshToken)"
    }

    override fun hashCode(): Int {
        // Folds the fields in the order equals compares them, multiplying by 31 before each
        // addition. For example, if their hashes were 1, 2 and 3, the result would be (31 * 1 + 2)
        // * 31 + 3 = 1026.
        var result = appInfo.hashCode()
        result = 31 * result + deviceInfo.hashCode()
        result = 31 * result + refreshToken.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshAccessTokenMutation) return false

        if (appInfo != other.appInfo) return false
        if (deviceInfo != other.deviceInfo) return false
        if (refreshToken != other.refreshToken) return false

        return true
    }

    class Data2(
        val refreshAccessToken: RefreshAccessToken
    ) : Mutation.Data {
        override fun toString(): String {
            return "Data(refreshAccessToken=$refreshAccessToken)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data2) return false

            return refreshAccessToken == other.refreshAccessToken
        }

        override fun hashCode(): Int {
            return refreshAccessToken.hashCode()
        }


    }

    /**
     * typename holds the __typename returned for refreshAccessToken. The fragment carries its own
     * __typename, which tells an error apart from user data.
     */
    class RefreshAccessToken(val typename: String, val entitlementFields: EntitlementFields) {

        override fun toString(): String {
            return "RefreshAccessToken(__typename=$typename, entitlementFields=$entitlementFields)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RefreshAccessToken) return false

            if (typename != other.typename) return false
            if (entitlementFields != other.entitlementFields) return false

            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + entitlementFields.hashCode()
            return result
        }


    }

    companion object {
        /**
         * The fragment definition after the operation is what the ...EntitlementFields spread
         * refers to, so both stay in the same string.
         */
        fun mutationDocument(): String =
            "mutation RefreshAccessToken(${'$'}appInfo: AppInfo!, ${'$'}deviceInfo: DeviceInfo!, ${'$'}refreshToken: String!) { refreshAccessToken(appInfo: ${'$'}appInfo, deviceInfo: ${'$'}deviceInfo, refreshToken: ${'$'}refreshToken) { __typename ...EntitlementFields } }  fragment EntitlementFields on EntitlementResult { __typename ... on EntitlementError { code message } ... on EntitlementUserData { accessToken refreshToken roles } }"

    }
}
