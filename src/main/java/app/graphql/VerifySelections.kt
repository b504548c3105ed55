/*
 * Builds the Apollo compiled selections for a root verify field that returns a non-null
 * EntitlementResult, with no catalog field around it. The result is read through __typename plus a
 * fragment built on EntitlementResultSelections.entitlementFields. The fragment list is declared
 * first, because verifyField reads it while the object initializes.
 */
package app.graphql

import app.catalog.fields.EntitlementResultSelections
import app.catalog.graphql.EntitlementResultType
import app.catalog.graphql.StringType
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

/** { verify } */
object VerifySelections {

    /** An EntitlementResult is either an EntitlementError or an EntitlementUserData. */
    private val entitlementResultFields = listOf(

        CompiledField.Builder("__typename", StringType.type.notNull()).build(),

        CompiledFragment.Builder(

            "EntitlementResult",
            listOf("EntitlementError", "EntitlementUserData")
        )
            .selections(EntitlementResultSelections.entitlementFields)
            .build()
    )

    /**
     * The fragment fields apply when the returned typename is EntitlementError or
     * EntitlementUserData. The arguments accessToken, appInfo and deviceInfo each read a variable
     * of identical name.
     */
    private val verifyField = listOf(
        CompiledField.Builder("verify", EntitlementResultType.type.notNull())
            .arguments(
                listOf(

                    CompiledArgument.Builder("accessToken", CompiledVariable("accessToken")).build(),
                    CompiledArgument.Builder("appInfo", CompiledVariable("appInfo")).build(),
                    CompiledArgument.Builder("deviceInfo", CompiledVariable("deviceInfo")).build()
                )
            ).selections(entitlementResultFields)
            .build()
    )

    /**
     * Public selection tree; it shares the verifyField list.
     */
    val verifyFieldSelection = this.verifyField
}
