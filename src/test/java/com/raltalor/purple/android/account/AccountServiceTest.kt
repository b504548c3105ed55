/*
 * Launches the app against the catalog test server, finds the kiosk page's WebView and the
 * _account JavaScript interface registered on it, and calls that interface as the page script
 * would. Each result reaches the page as a script evaluated in the WebView.
 * ScriptRecordingShadowWebView records those scripts, and Screens.answer returns the one for a
 * given callback id. The calls must run in this order, because getUserData, assignLocalPurchases
 * and logout act on whichever account the previous login left in place.
 */
package com.raltalor.purple.android.account

import android.webkit.WebView
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.presenter.storytelling.ScriptRecordingShadowWebView
import com.raltalor.purple.android.ui.web.account.AccountJavaScriptInterface
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart
import start.Screens

/**
 * The kiosk page's `_account` runs the app's account service: it logs the catalog account in, has the catalog server
 * assign the device's purchases to it, and logs it out; the server refuses an account token that it doesn't know.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScriptRecordingShadowWebView::class])
class AccountServiceTest {

    companion object {
        /**
         * A ClassRule, so one server serves every test of the class and starts before any launch.
         */
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun accountLogsInGetsThePurchasesAssignedAndLogsOut() {
        val home = AppStart.launch(null)
        AppStart.settle(home)
        // Takes the first WebView in the window's view tree; firstNotNullOf throws if the home
        // page shows none.
        val webView = TestIssue.views(home.window.decorView).firstNotNullOf { it as? WebView }
        val account = shadowOf(webView).getJavascriptInterface("_account") as AccountJavaScriptInterface
        fun answer(callbackId: String) = Screens.answer(home, webView, callbackId)
        // A token that the server itself issued, unlike the "unknown" one used further down.
        val token = Screens.serverLogin().getString("accessToken")

        account.login("login", "{\"token\":\"$token\"}")
        assertTrue(answer("login").startsWith("window.purple._callCallbackWithResult"))
        account.getUserData("user")
        assertTrue(answer("user").contains(token))
        account.assignLocalPurchases("assign", "{\"mode\":\"ASSIGN\"}")
        assertTrue(answer("assign").startsWith("window.purple._callCallbackWithResult"))
        account.logout("logout")
        account.getUserData("loggedOut")
        assertTrue(answer("loggedOut").contains("\"token\":null"))

        // This login's own callback is not checked. The refusal only shows when the server is
        // asked to reassign the purchases under that token.
        account.login("unknown", "{\"token\":\"unknown\"}")
        account.assignLocalPurchases("refused", "{\"mode\":\"REASSIGN\"}")
        val refused = answer("refused")
        assertTrue(refused, refused.startsWith("window.purple._callCallbackWithError") && refused.contains("INVALID_ACCOUNT_TOKEN"))
    }
}
