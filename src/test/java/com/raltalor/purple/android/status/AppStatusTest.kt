package com.raltalor.purple.android.status

import android.widget.TextView
import com.raltalor.purple.android.R
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.AppStart

/**
 * The app status check at start. The catalog server switches the app off (AppUnavailable): the status is
 * FORBIDDEN and the splash screen stays, with the dialog that offers to retry.
 */
@RunWith(RobolectricTestRunner::class)
class AppStatusTest {

    companion object {
        /**
         * The edited catalog goes to a temporary copy, so the bundled resource stays unchanged.
         */
        private val catalog = File.createTempFile("catalog", ".json")

        /** Before the application starts: it asks for the app status while it starts. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val data = AppStatusTest::class.java.getResource("/catalog/catalog.json")!!.readText()
            // replaceFirst needs this exact text, spacing included. If it is not found, nothing is
            // inserted and the app is not switched off.
            catalog.writeText(data.replaceFirst("\"id\": \"purple\",", "\"id\": \"purple\", \"unavailableReason\": \"maintenance\","))
            // The property must be set before the server starts, since the server takes the
            // catalog from it.
            System.setProperty("purple.catalog", catalog.path)
            AppStart.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            AppStart.stopServer()
            // The property is cleared after stopping, so later test classes in the same JVM do not
            // pick up this catalog.
            System.clearProperty("purple.catalog")
            catalog.delete()
        }
    }

    @Test
    fun switchedOffAppStaysOnTheSplashWithTheRetryDialog() {
        val activity = AppStart.launch(null)
        AppStart.settle(activity)

        // Start stops on the splash screen and goes no further.
        assertEquals("splash", AppStart.destination(activity))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.initialization_failed_message), message)
    }
}
