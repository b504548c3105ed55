/*
 * Holds an entitlement fragment's result: the __typename, an error part with a code and message,
 * and a user-data part with tokens and roles, each part null when absent.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.graphql.EntitlementError.Code as EntitlementErrorCode

data class EntitlementFields(
    val __typename: String,
    val onEntitlementError: OnEntitlementError?,
    val onEntitlementUserData: OnEntitlementUserData?
) : Fragment.Data {
    data class OnEntitlementError(
        val code: EntitlementErrorCode,
        val message: String
    )

    data class OnEntitlementUserData(
        val accessToken: String,
        val refreshToken: String?,
        val roles: List<String>
    )
}
