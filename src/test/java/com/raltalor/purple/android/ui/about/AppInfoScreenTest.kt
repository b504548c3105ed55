package com.raltalor.purple.android.ui.about

import java.util.Calendar
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import start.AppStart
import start.Screens

/**
 * The about screen (purple://app/info/open, the app menu's entry) shows the app's version, the copyright of this year and the open-source
 * notices; tapping a notice shows its licence.
 */
@RunWith(RobolectricTestRunner::class)
class AppInfoScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun aboutShowsVersionCopyrightAndNotices() {
        val activity = AppStart.launch("purple://app/info/open")
        // settle returns a text description of the screen, which is reused as each assertion's
        // message, so a failure prints what was shown.
        val screen = AppStart.settle(activity)
        assertTrue(screen, screen.contains("Destination: about"))

        assertTrue(screen, screen.contains("Text: App: 1.0.0 (1)"))
        assertTrue(screen, screen.contains("Text: © ${Calendar.getInstance().get(Calendar.YEAR)} Purple"))
        assertTrue(screen, screen.contains("Text: AndroidX Media3"))

        Screens.tap(activity, "AndroidX Media3")
        AppStart.settle(activity)
        // The cast throws if no dialog was shown or the latest one is not an AlertDialog, so the
        // tap must have settled first.
        val licence = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(licence.isShowing)
        val text = licence.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(text, text.contains("Apache License"))
    }
}
