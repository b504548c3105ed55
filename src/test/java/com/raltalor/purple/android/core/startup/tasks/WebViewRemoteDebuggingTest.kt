/*
 * Replaces WebView's static setWebContentsDebuggingEnabled with a Robolectric shadow that records
 * its argument. It then runs InitializeWebViewRemoteDebugging with the application's debuggable
 * flag set or cleared. The recorded value is reset before each test, so null means the task never
 * called the method.
 */
package com.raltalor.purple.android.core.startup.tasks

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.StrictMode
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Debuggable builds switch on the remote debugging of their WebViews at start; the VM policy stays as it was. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [WebViewRemoteDebuggingTest.RecordingWebView::class])
class WebViewRemoteDebuggingTest {

    @Implements(WebView::class)
    class RecordingWebView {
        companion object {
            /**
             * A companion field outlives any one shadow instance, so it must be reset between
             * tests.
             */
            var debuggingEnabled: Boolean? = null

            @JvmStatic
            @Implementation
            fun setWebContentsDebuggingEnabled(enabled: Boolean) {
                debuggingEnabled = enabled
            }
        }
    }

    private val application: Application = RuntimeEnvironment.getApplication()

    @Before
    fun resetRecording() {
        RecordingWebView.debuggingEnabled = null
    }

    @Test
    fun debuggableBuildsEnableWebViewDebugging() {
        // Sets only the debuggable bit and keeps the other flags.
        application.applicationInfo.flags = application.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // A new policy object is installed so that assertSame can show the same policy is still in
        // place after the task runs.
        val vmPolicy = StrictMode.VmPolicy.Builder().detectLeakedClosableObjects().build()
        StrictMode.setVmPolicy(vmPolicy)

        runBlocking { InitializeWebViewRemoteDebugging(application).performInitialization() }

        assertEquals(true, RecordingWebView.debuggingEnabled)
        assertSame(vmPolicy, StrictMode.getVmPolicy())
    }

    @Test
    fun releaseBuildsLeaveWebViewDebuggingOff() {
        // With FLAG_DEBUGGABLE cleared, the task skips the call entirely rather than pass false.
        application.applicationInfo.flags = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()

        runBlocking { InitializeWebViewRemoteDebugging(application).performInitialization() }

        assertNull(RecordingWebView.debuggingEnabled)
    }
}
