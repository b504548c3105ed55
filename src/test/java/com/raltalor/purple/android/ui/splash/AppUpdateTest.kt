/*
 * Checks under Robolectric that an app whose version falls below the catalog's minimum stops at
 * the splash screen with an update dialog. Class setup serves a catalog copy that demands an
 * update, and teardown undoes it. The test launches the app, lets it settle, clicks the dialog's
 * positive button, drains the main looper and then reads the activity that the click started.
 */
package com.raltalor.purple.android.ui.splash

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import java.io.File
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppStart

/**
 * When the catalog server answers that this app version needs an update, the splash screen shows the update
 * dialog instead of the kiosk; its button opens the update URL and ends the app.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The bundled catalog gets app.minVersion set to 9999.0, so the server's answer
            // requires an update, which the test then expects.
            val catalog = File(AppUpdateTest::class.java.getResource("/catalog/catalog.json")!!.toURI())
            val data = JSONObject(catalog.readText())
            data.getJSONObject("app").put("minVersion", "9999.0")
            // The copy is written beside the original under its own name, so the shared
            // catalog.json that other tests read stays unchanged.
            val copy = File(catalog.parentFile, "catalog-update-required.json").apply { writeText(data.toString()) }
            System.setProperty("purple.catalog", copy.path)
            AppStart.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            AppStart.stopServer()
            // Clearing the property keeps later test classes from being served the update-required
            // catalog.
            System.clearProperty("purple.catalog")
        }
    }

    @Test
    fun anOutdatedAppShowsTheUpdateDialog() {
        val activity = AppStart.launch(null)
        // The settled screen is used only as the failure message of the next assertion, so a wrong
        // destination reports the screen that was reached.
        val screen = AppStart.settle(activity)
        assertEquals(screen, "splash", AppStart.destination(activity))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs what the click queued before the started intent and the
        // finishing flag are read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/update", started.dataString)
        assertTrue(activity.isFinishing)
    }
}
