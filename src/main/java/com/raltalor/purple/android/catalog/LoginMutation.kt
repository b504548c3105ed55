/*
 * Describes the GraphQL login mutation for the Apollo runtime: it sends app and device details
 * with a username and an optional password, then parses the reply into Data. The login field
 * returns an EntitlementResult union, so Login keeps the __typename that says which member
 * arrived, next to the EntitlementFields fragment data.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.LoginDataAdapter
import app.catalog.adapter2.LoginInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.EntitlementFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.graphql.AppInfo
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.MutationType
import app.graphql.LoginMutation as LoginMutationSelections

public data class LoginMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val username: String,
    val password: Optional<String?> = Optional.Absent,
) : Mutation<LoginMutation.Data> {
    public companion object {
        /**
         * Only password is nullable. On EntitlementError the fragment selects a code and a
         * message, and on EntitlementUserData it selects the access token, the refresh token and
         * the roles.
         */
        public val query: String
            get() = "mutation Login(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$username: String!, \$password: String) { login(appInfo: \$appInfo, deviceInfo: \$deviceInfo, username: \$username, password: \$password) { __typename ...EntitlementFields } }  fragment EntitlementFields on EntitlementResult { __typename ... on EntitlementError { code message } ... on EntitlementUserData { accessToken refreshToken roles } }"
    }

    public override fun name(): String = "Login"

    public override fun id(): String = "2379032bfccbf6993ef26b2463bd4d1948aab5c70722371f999f23a5d6446319"

    public override fun document(): String = query

    public override fun adapter(): Adapter<Data> = LoginDataAdapter.obj()

    /**
     * If password is left Absent, the variables JSON has no password key at all, unlike
     * Optional.Present(null), which writes null.
     */
    public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        LoginInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    public override fun rootField(): CompiledField = CompiledField.Builder("data", MutationType.type)
            .selections(LoginMutationSelections.selections)
            .build()

    public data class Data(
        public val login: Login,
    ) : Mutation.Data

    public data class Login(
        public val __typename: String,
        public val entitlementFields: EntitlementFields,
    )
}
