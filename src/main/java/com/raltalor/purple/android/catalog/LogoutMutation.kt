/*
 * Builds the GraphQL Logout mutation from app info, device info, an access token and an optional
 * refresh token. LogoutInputAdapter writes these as variables, and LogoutDataAdapter turns the
 * response into Data. Data's only field is the Boolean that the server returns for logout.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.LogoutDataAdapter
import app.catalog.adapter2.LogoutInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.graphql.AppInfo
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.MutationType
import app.graphql.LogoutMutation as LogoutMutationSelections

data class LogoutMutation(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val accessToken: String,
    val refreshToken: Optional<String?> = Optional.Absent,
) : Mutation<LogoutMutation.Data> {
    override fun adapter(): Adapter<Data> =
        LogoutDataAdapter.obj()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) = LogoutInputAdapter.toJson(writer, customScalarAdapters, this)

    override fun rootField(): CompiledField =
        CompiledField.Builder(
            "data",
            MutationType.type
        ).selections(LogoutMutationSelections.selections).build()

    override fun id(): String = "e67937d9a8aa069afd0221d32309940d4feb8896d8e46bb113c1ffb646f72f2c"

    override fun document(): String = LogoutCompanion.document()

    override fun name(): String = "Logout"

    companion object LogoutCompanion {
        fun document(): String = "mutation Logout(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$accessToken: String!, \$refreshToken: String) { logout(appInfo: \$appInfo, deviceInfo: \$deviceInfo, accessToken: \$accessToken, refreshToken: \$refreshToken) }"
    }

    /**
     * logout has no sub-selection in the document, so the result is a scalar and maps straight to
     * a Boolean.
     */
    data class Data(val logout: Boolean) : Mutation.Data
}
