package com.raltalor.purple.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/**
 * S1/S7/N1/N2/N5/W1: the app as Android starts it (PurpleApplication, its Dagger component and startup phases, then
 * MainActivity) against the catalog server stand-in: the splash screen gives way to the kiosk home page (a web screen,
 * WebFragment, loading resource://dynamic/kiosk/index.html), and a deep link goes through the action-URL handlers to
 * its screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun launcherStartsAtTheKioskHomePage() {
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
}
