/*
 * Builds log text naming the code of an EntitlementError; the cast throws ClassCastException for
 * any other Throwable.
 */
package com.raltalor.purple.android.entitlement

import com.raltalor.purple.android.catalog.graphql.EntitlementError

internal class PurpleEntitlementManagerVerifyLoginClosure4x1(val error: Throwable) : () -> String {
    override fun invoke(): String {
        return "VerifyLogin failed with '${(error as EntitlementError).code.name}'"
    }
}
