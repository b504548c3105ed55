package com.raltalor.purple.android.ui.entitlement

import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.presenter.storytelling.ScriptRecordingShadowWebView
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface
import com.raltalor.purple.android.ui.web.entitlement.EntitlementJavaScriptInterface
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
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

    /**
     * The login screen's page logs in with the tokens it got; the app then goes to the kiosk home page, and the
     * catalog gives the user's entitled content as purchased.
     */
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
        // the catalog now gives the user's entitled publication's issue as purchased
        val issues = (activity.application as PurpleApplication).purpleApplicationComponent.downloadableIssueService()
        assertTrue(runBlocking { issues.fetchIssueById("issue-1") }!!.isPurchased)
    }

    /** A page's logout action URL logs the user out and runs its success URL. */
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

    /**
     * The home page logs in with tokens of which the server no longer knows the access token but does know the
     * refresh token: the app verifies, refreshes and verifies again, and is logged in with new tokens, which the page
     * hears (`app.invalidation`) and reads (`_entitlement.getUserData`). With both tokens unknown a new login is required.
     */
    @Test
    @Config(shadows = [ScriptRecordingShadowWebView::class])
    fun anUnknownAccessTokenIsRefreshedAndUnknownTokensRequireALogin() {
        val activity = AppStart.launch(null) as MainActivity
        AppStart.settle(activity)
        val page = Screens.page(activity)
        (shadowOf(page).getJavascriptInterface("_app") as AppJavaScriptInterface).addInvalidationListener()
        val entitlement = shadowOf(page).getJavascriptInterface("_entitlement") as EntitlementJavaScriptInterface
        val login = Screens.serverLogin()
        Screens.serverForgets(login.getString("accessToken"))

        Screens.pagePerforms(activity, "purple://kiosk/entitlement/login/perform?token=${login.getString("accessToken")}" +
            "&refresh_token=${login.getString("refreshToken")}&roles=subscriber")
        AppStart.settle(activity)

        val manager = activity.entitlementManager
        assertEquals(LoginState.LOGGED_IN, manager.loginState.value)
        assertTrue(manager.accessToken != login.getString("accessToken") && manager.refreshToken != login.getString("refreshToken"))
        val scripts = Shadow.extract<ScriptRecordingShadowWebView>(page).scripts
        assertEquals(1, scripts.count { it.startsWith("window.purple._callListeners('app.invalidation'") })
        entitlement.getUserData("user")
        val user = JSONObject(Screens.answer(activity, page, "user").substringAfter("'user', ").substringBeforeLast(");"))
        assertEquals(manager.accessToken, user.getString("accessToken"))
        assertEquals("LOGGED_IN", user.getString("state"))

        Screens.serverForgets(manager.accessToken!!, manager.refreshToken)
        Screens.pagePerforms(activity, "purple://kiosk/entitlement/login/perform?token=${manager.accessToken}" +
            "&refresh_token=${manager.refreshToken}&roles=subscriber")
        AppStart.settle(activity)

        assertEquals(LoginState.LOGGED_IN_INVALID_CREDENTIALS, manager.loginState.value)
        entitlement.getUserData("relogin")
        assertTrue(Screens.answer(activity, page, "relogin").contains("\"state\":\"RELOGIN_REQUIRED\""))
    }
}
