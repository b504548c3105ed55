/*
 * Builds log text for updateLoginName, embedding the login name as given, or null.
 */
package com.raltalor.purple.android.entitlement

internal class PurpleEntitlementManagerUpdateLoginNameClosure(private val loginName: String?) : () -> String {
    override fun invoke(): String {
        return "updateLoginName[loginName=$loginName]"
    }
}
