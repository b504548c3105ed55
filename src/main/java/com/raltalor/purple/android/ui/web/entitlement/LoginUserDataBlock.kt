/*
 * Runs the interactive login through the manager and packs the returned tokens and roles into
 * UserData with state LOGGED_IN. The login name is read from the manager afterwards, and
 * loginWithUi failures propagate unchanged.
 */
package com.raltalor.purple.android.ui.web.entitlement

import model.UserData
import androidx.activity.ComponentActivity
import com.raltalor.purple.android.entitlement.EntitlementManager

internal suspend fun loginUserDataBlock(
    manager: EntitlementManager,
    activity: ComponentActivity,
): UserData {
    val result = manager.loginWithUi(activity)
    return UserData(
        refreshToken = result.refreshToken,
        accessToken = result.accessToken,
        loginName = manager.loginName,
        roles = result.roles,
        state = "LOGGED_IN",
    )
}
