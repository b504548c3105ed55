/*
 * Checks that the print bridge hands the web view's print document adapter to the system print
 * service, with the page's URL as the job name. Robolectric has no working print manager, so a
 * shadow records each print call in a shared list. The web view subclass returns a fixed,
 * do-nothing adapter so the recorded job can be matched to it. The page is loaded and the main
 * looper idled so that the URL is set and any work posted there has run before the list is
 * checked.
 */
package com.raltalor.purple.android.ui.web

import android.app.Activity
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.webkit.WebView
import com.raltalor.purple.android.ui.web.print.PrintJavaScriptInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** `_print` hands the page's print document to the system's print service, as a job named after the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [WebPrintTest.RecordingPrintManager::class])
class WebPrintTest {

    /** The system's print service, which Robolectric lacks: keeps the jobs. */
    @Implements(PrintManager::class)
    class RecordingPrintManager {
        /**
         * Replaces PrintManager.print for every instance the shadow covers; it keeps the name and
         * adapter and returns no print job.
         */
        @Implementation
        fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
            jobs += printJobName to documentAdapter
            return null
        }

        companion object {
            /**
             * Kept in the companion, so it is shared by all shadow instances and the test can read
             * it through the class.
             */
            val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()
        }
    }

    private val document = object : PrintDocumentAdapter() {
        // Layout and write do nothing, since only the adapter's identity is checked.
        override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, cancel: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) {}
        override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor?, cancel: CancellationSignal?, callback: WriteResultCallback?) {}
    }

    @Test
    fun pagePrintsItself() {
        val webView = object : WebView(RuntimeEnvironment.getApplication()) {
            // The bridge gets its adapter from this override; the anonymous object uses identity
            // equality, so the job's pair matches only this exact adapter.
            override fun createPrintDocumentAdapter(documentName: String) = document
        }
        // Puts the web view in a running activity before the bridge prints from it.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(webView)
        webView.loadUrl("https://example.org/issue.html")

        PrintJavaScriptInterface(webView, immediateDispatchers()).printWebView()
        // Runs the work posted to the main looper, so the print call has reached the shadow before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("https://example.org/issue.html" to document), RecordingPrintManager.jobs)
    }
}
