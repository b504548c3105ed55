package com.raltalor.purple.android.ui.entitlement

import com.raltalor.purple.android.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.Screens

/** The entitlement login screen and the login and logout action URLs that its page runs. */
@RunWith(RobolectricTestRunner::class)
class EntitlementLoginScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    /** E1/E2: the login screen's page logs in with the tokens it got; the app then goes to the kiosk home page. */
    @Test
    fun loginPageLogsInWithTokensAndGoesHome() {
        val activity = AppStart.launch("purple://kiosk/entitlement/login/open") as MainActivity
        val screen = AppStart.settle(activity)
        assertTrue(screen, screen.contains("Destination: entitlementLogin"))
        assertTrue(screen, screen.contains("Web screen URL: resource://dynamic/login/index.html"))
        val login = Screens.serverLogin()

        Screens.pagePerforms(activity, "purple://kiosk/entitlement/login/perform?token=${login.getString("accessToken")}" +
            "&refresh_token=${login.getString("refreshToken")}&login_name=reader&roles=subscriber" +
            "&success_url=purple://app/home/open")
        AppStart.settle(activity)

        assertTrue(activity.entitlementManager.isLoggedIn)
        assertEquals(listOf("subscriber"), activity.entitlementManager.roles)
        assertEquals("web", AppStart.destination(activity))
    }

    /** E3: a page's logout action URL logs the user out and runs its success URL. */
    @Test
    fun logoutUrlLogsOutAndRunsItsSuccessUrl() {
        val activity = AppStart.launch("purple://kiosk/entitlement/login/open") as MainActivity
        AppStart.settle(activity)
        val login = Screens.serverLogin()
        Screens.pagePerforms(activity, "purple://kiosk/entitlement/login/perform?token=${login.getString("accessToken")}" +
            "&roles=subscriber")
        AppStart.settle(activity)
        assertTrue(activity.entitlementManager.isLoggedIn)

        Screens.pagePerforms(activity, "purple://kiosk/entitlement/logout/perform?success_url=purple://app/settings/open")
        AppStart.settle(activity)

        assertFalse(activity.entitlementManager.isLoggedIn)
        assertEquals("settings", AppStart.destination(activity))
    }
}
