package com.raltalor.purple.android.app

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.raltalor.purple.android.plugin.FirebasePlugins
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsKey

/**
 * With Firebase set up and the Crashlytics plugin loaded, the exceptions and warnings that the app logs reach
 * Crashlytics' session files; without the user's consent Crashlytics keeps them and sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own (its own instrumented package): Firebase's static background executors of this test are not the
// ones that the earlier tests' apps, still running in this JVM, hold
@org.robolectric.annotation.Config(application = android.app.Application::class, instrumentedPackages = ["com.google.firebase.crashlytics"])
class CrashReportTest {

    private val application = RuntimeEnvironment.getApplication()

    private val firebase = FirebasePlugins(application)

    @After
    fun deleteFirebase() = firebase.delete()

    /** Whether a session file of Crashlytics whose name starts with [prefix] comes to contain [text]. */
    private fun sessionFileContains(prefix: String, text: String): Boolean {
        // Crashlytics writes its session files in the background. This polls 300 times every 100
        // ms, about 30 seconds at most.
        repeat(300) {
            val files = File(application.filesDir, ".crashlytics.v3").walk().filter { it.isFile && it.name.startsWith(prefix) }
            // ISO_8859_1 maps every byte to one char, so binary session files decode without error
            // and ASCII text is still found.
            if (files.any { String(it.readBytes(), Charsets.ISO_8859_1).contains(text) }) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun loggedExceptionsAndWarningsReachCrashlytics() {
        // Tracking is switched off before load, so Crashlytics starts with collection disabled, as
        // asserted below.
        firebase.settings.setBoolean(application.getString(SettingsKey.TRACKING_ENABLED), false)
        firebase.load()
        CrashReportManager.setApplication(application) // as PurpleApplication does when it is created
        // Firebase Sessions' clients (this app's and earlier tests' apps', which still run in this JVM) fail on the null
        // binder that Robolectric binds their service with; that is no crash of this app to close its session with
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)

        CrashReportManager.logException("Could not open issue-1", IllegalStateException("broken package"))
        CrashReportManager.logWarning("Slow download")

        // The exception is expected in an "event" file, and the logged messages in "userlog"
        // files.
        assertTrue(sessionFileContains("event", "broken package"))
        assertTrue(sessionFileContains("userlog", "Could not open issue-1"))
        assertTrue(sessionFileContains("userlog", "Slow download"))
    }
}
