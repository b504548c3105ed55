package com.raltalor.purple.android.ui.splash

import org.junit.AfterClass
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/**
 * S7: started from the launcher, the app shows its splash while it initializes against the catalog server and then
 * leaves it for the app (the home action URL).
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }

    @Test
    fun launchPassesTheSplashToTheApp() {
        val activity = AppStart.launch(null)

        AppStart.settle(activity)

        val destination = AppStart.destination(activity)
        assertNotNull(destination)
        assertNotEquals("splash", destination)
    }
}
