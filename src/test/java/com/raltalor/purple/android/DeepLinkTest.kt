package com.raltalor.purple.android

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/** N2: a deep link that starts the app is handled once the app has started: it opens the screen that it names. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppStart.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = AppStart.stopServer()
    }

    @Test
    fun deepLinkOpensItsScreenAfterTheStart() {
        val activity = AppStart.launch("purple://app/settings/open")

        AppStart.settle(activity)

        assertEquals("settings", AppStart.destination(activity))
    }
}
