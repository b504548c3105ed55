package com.raltalor.purple.android.ui.settings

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

/**
 * The settings screen (purple://app/settings/open) shows the usage statistics switch and the About entry; the
 * switch withdraws the tracking consent and About opens the app info screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * As a class rule, one server serves all tests of the class.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun settingsSwitchTrackingOffAndLeadToAbout() {
        val activity = AppStart.launch("purple://app/settings/open") as MainActivity
        val screen = AppStart.settle(activity)
        // The settled screen's text doubles as the failure message.
        assertTrue(screen, screen.contains("Text: Usage statistics") && screen.contains("Text: About"))

        Screens.tap(activity, "Usage statistics")
        // With a default of true, the check fails if nothing was stored.
        assertFalse(activity.settingsManager.getBoolean("TRACKING_ENABLED", true))

        Screens.tap(activity, "About")
        AppStart.settle(activity)
        assertEquals("about", AppStart.destination(activity))
    }
}
