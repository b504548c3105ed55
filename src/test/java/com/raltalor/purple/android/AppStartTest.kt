package com.raltalor.purple.android

import android.os.Bundle
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppStart

/**
 * The app as Android starts it (PurpleApplication, its Dagger component and startup phases, then
 * MainActivity) against the catalog server stand-in: the splash screen gives way to the kiosk home page (a web screen,
 * WebFragment, loading resource://dynamic/kiosk/index.html), and a deep link goes through the action-URL handlers to
 * its screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        /**
         * One server serves the whole class: it starts before the first test and stops after the
         * last.
         */
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun launcherStartsAtTheKioskHomePage() {
        // settle answers a text description of the screen. That text is passed as the assertion
        // message, so a failure shows what was on screen.
        val screen = AppStart.settle(AppStart.launch(null))

        assertTrue(screen, screen.contains("Destination: web"))
        assertTrue(screen, screen.contains("Web screen URL: resource://dynamic/kiosk/index.html"))
    }

    @Test
    fun deepLinkOpensTheSettings() {
        val activity = AppStart.launch("purple://app/settings/open")
        AppStart.settle(activity)

        assertEquals("settings", AppStart.destination(activity))
    }

    /** The Firebase Dynamic Link that opened the app goes to its deep link's screen. */
    @Test
    fun dynamicLinkOpensItsDeepLink() {
        val application = RuntimeEnvironment.getApplication()
        AppStart.settle(AppStart.launch(null))
        // Firebase with a test project's options, once the app has started (the tests have no Google server); Crashlytics
        // hands uncaught exceptions on to the handler it finds, and ends the JVM when there is none
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        // Initialized here, after the app has started, and deleted in finally, so later tests
        // start without this FirebaseApp.
        val firebase = FirebaseApp.initializeApp(
            application,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("purple").build()
        )
        try {
            val link = DynamicLinkData("https://purple.page.link/about", "purple://app/info/open", 0, 0, Bundle(), null)
            val activity = AppStart.launch(null) {
                // The link goes into the launch intent under the extra key that Firebase Dynamic
                // Links reads.
                SafeParcelableSerializer.serializeToIntentExtra(link, this, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
            }
            AppStart.settle(activity)

            // The destination is checked on the second activity, the one launched with the link.
            assertEquals("about", AppStart.destination(activity))
        } finally {
            firebase.delete()
        }
    }
}
