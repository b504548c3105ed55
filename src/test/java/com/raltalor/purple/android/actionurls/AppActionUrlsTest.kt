/*
 * Launches the app against the catalog test server and has the page perform tel:, mailto: and
 * purple external-URL action URLs through Screens.pagePerforms, then reads the intent the activity
 * started. The app has to settle after each action, because the handling runs asynchronously.
 * nextStartedActivity takes started intents off a queue one at a time, so each check sees only the
 * intent of its own URL. The second test makes Robolectric resolve activities, so tel: finds no
 * app and a dialog is shown instead.
 */
package com.raltalor.purple.android.actionurls

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.navigation.DialogStrings
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.Screens

/** A page's tel:, mailto: and external-URL action URLs open the dialer, the mail app and the browser. */
@RunWith(RobolectricTestRunner::class)
class AppActionUrlsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun phoneMailAndBrowserLinksLeaveTheApp() {
        val activity = AppStart.launch(null)
        AppStart.settle(activity)

        // Performs [url], settles with settleMillis = 500, and fails with the URL in the message
        // if nothing was started.
        fun started(url: String): Intent {
            Screens.pagePerforms(activity, url)
            AppStart.settle(activity, settleMillis = 500)
            return shadowOf(activity).nextStartedActivity ?: error("$url started nothing")
        }

        val dial = started("tel:0123456")
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0123456", dial.dataString)

        // The mailto query becomes extras: the address goes into the EXTRA_EMAIL array and
        // subject=Hello into EXTRA_SUBJECT, under the SENDTO action.
        val mail = started("mailto:editor@example.org?subject=Hello&body=Line")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf("editor@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // The target URL is percent-encoded as one path segment. The started intent carries it
        // decoded, so %3A%2F%2F turns into ://.
        val browser = started("purple://app/open/external/url/https%3A%2F%2Fexample.org%2Fnews")
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.org/news", browser.dataString)
    }

    /** Without a phone app a tel: link tells the user so in a dialog. */
    @Test
    fun withoutAPhoneAppATelLinkShowsTheNoPhoneAppDialog() {
        val activity = AppStart.launch(null)
        AppStart.settle(activity)
        // checkActivities(true) makes startActivity fail for any intent that no registered
        // activity resolves, so the dial intent finds no phone app.
        shadowOf(activity.application).checkActivities(true)

        Screens.pagePerforms(activity, "tel:0123456")
        AppStart.settle(activity, settleMillis = 500)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(
            activity.getString(DialogStrings.noPhoneAppFoundMessage),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
    }
}
