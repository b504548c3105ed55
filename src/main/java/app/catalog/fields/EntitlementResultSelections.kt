/*
 * Describes an entitlement result that is either an EntitlementError or EntitlementUserData, told
 * apart by __typename. Each fragment adds its fields only when the returned type matches, so a
 * reader checks which fragment is present before reading code and message or the tokens.
 * entitlementFields exposes resultFields unchanged.
 */
package app.catalog.fields

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raltalor.purple.android.catalog.graphql.EntitlementError.Code as EntitlementErrorCode
import app.catalog.graphql.StringType

object EntitlementResultSelections {
    private val errorFields = listOf(
        CompiledField.Builder("code", EntitlementErrorCode.type.notNull()).build(),
        CompiledField.Builder("message", StringType.type.notNull()).build()
    )

    /**
     * accessToken and roles are non-null, roles being a non-null list of non-null strings that may
     * be empty; refreshToken may be null.
     */
    private val userDataFields = listOf(
        CompiledField.Builder("accessToken", StringType.type.notNull()).build(),
        CompiledField.Builder("refreshToken", StringType.type).build(),
        CompiledField.Builder("roles", StringType.type.notNull().list().notNull()).build()
    )

    private val resultFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringType.type.notNull()).build(),
        CompiledFragment.Builder("EntitlementError", listOf("EntitlementError")).selections(errorFields).build(),
        CompiledFragment.Builder("EntitlementUserData", listOf("EntitlementUserData")).selections(userDataFields).build()
    )

    val entitlementFields: List<CompiledSelection> = resultFields
}
