/*
 * Runs the whole app through AppStart against an issue served by TestIssue. That issue's resources
 * package carries a tracking_config.json mapping four events to Firebase Analytics with action and
 * parameter templates, and the RecordingAnalytics shadow records what is logged. The issue package
 * is downloaded through a local HttpServer that relays each request to the content server. While
 * holding is set, that server blocks a ranged response containing HELD until release opens, so a
 * download can be caught midway. The first test changes reader pages and shares. The second starts
 * a download from the kiosk's JavaScript interface, pauses it, then lets the held file through and
 * expects a cancellation event.
 */
package com.raltalor.purple.android.tracking

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkManager
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.content.IssueDownloadState
import com.raltalor.purple.android.content.IssueInstallState
import com.raltalor.purple.android.content.manager.downloads.DownloadWorker
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import com.raltalor.purple.android.tracking.TrackingTest.RecordingAnalytics
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.di.IssueState
import app.di.IssueStateListener
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStart

/**
 * The reader's page views and shares and a download paused from the kiosk page reach the app's
 * tracker (Firebase Analytics, as the manifest declares it) as the resources package's tracking_config.json says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class ContentTrackingTest {

    /**
     * Shared by the whole class. Both latches start at 1 and can open only once per run; only the
     * download test sets holding.
     */
    companion object {
        /** Holds the package's file that holds [HELD] while [holding], until [release] opens. */
        @Volatile
        var holding = false
        /**
         * The server thread counts this down when it reaches the held file; the download test
         * polls its count.
         */
        val held = CountDownLatch(1)
        /**
         * The test opens this after the pause. stopSlowContent also opens it, so a server thread
         * still waiting returns.
         */
        val release = CountDownLatch(1)
        /**
         * The content of held.html. The server recognises the held file by finding this text in a
         * response body.
         */
        private const val HELD = "held until the download is paused"

        /** The content server, as seen through a connection that delays one file of the package. */
        private val slowContent = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // For each request: forward it to the origin with the same URI and Range header, read
            // the whole body, possibly block, then copy the status, the Content-Range and
            // Accept-Ranges headers, and the body back.
            createContext("/") { exchange ->
                exchange.use {
                    val range = exchange.requestHeaders.getFirst("Range")
                    // purple.baseUrl is read on every request, so /content/issues/issue-2.pkar is
                    // fetched from the same path on the real content server.
                    val origin = URL(System.getProperty("purple.baseUrl") + exchange.requestURI).openConnection() as HttpURLConnection
                    range?.let { origin.setRequestProperty("Range", it) }
                    // Bodies of error responses (status 400 and up) are read from the error stream
                    // and passed through as well.
                    val body = (if (origin.responseCode < 400) origin.inputStream else origin.errorStream).readBytes()
                    // Only ranged requests are held. ISO_8859_1 maps every byte to one char, so
                    // the marker can be found inside binary package bytes without decoding errors.
                    if (holding && range != null && String(body, Charsets.ISO_8859_1).contains(HELD)) {
                        held.countDown()
                        // Blocks this exchange for up to 30 seconds; the client gets no response
                        // until release opens.
                        release.await(30, TimeUnit.SECONDS)
                    }
                    listOf("Content-Range", "Accept-Ranges").forEach { name -> origin.getHeaderField(name)?.let { exchange.responseHeaders.add(name, it) } }
                    // HttpServer takes -1 as "no body", because a length of 0 would mean a chunked
                    // response.
                    exchange.sendResponseHeaders(origin.responseCode, if (body.isEmpty()) -1 else body.size.toLong())
                    exchange.responseBody.write(body)
                }
            }
            // Bound to port 0, so the system picks a free port; packageUrl below reads it back
            // from address.port.
            start()
        }

        /**
         * A class rule, so the issue is served once for both tests. Its packageUrl routes package
         * downloads through slowContent instead of going straight to the content server.
         */
        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            "<stage id=\"stage-1\"><scene id=\"scene-1\"/></stage>",
            files = mapOf("held.html" to HELD),
            resources = mapOf("default/tracking_config.json" to """{"firebase_analytics": {"events": {
                "ISSUE_PAGE_OPENED": {"enabled": true, "templates": {"action": "page opened"}, "parameters": {"page": "{{PAGE_ID}} {{PAGE_LABEL}} {{PAGE_INDEX}}"}},
                "PRESENTER_CONTENT_PAGE_OPENED": {"enabled": true, "templates": {"action": "content page opened"}, "parameters": {"page": "{{PAGE_ID}} {{PAGE_LABEL}} {{PAGE_INDEX}}"}},
                "APP_CONTENT_SHARED": {"enabled": true, "templates": {"action": "content shared"}, "parameters": {"issue": "{{ISSUE_ID}}"}},
                "KIOSK_ISSUE_DOWNLOAD_CANCELLED": {"enabled": true, "templates": {"action": "download cancelled"}, "parameters": {"issue": "{{ISSUE_ID}}"}}}}}"""),
            packageUrl = "http://127.0.0.1:${slowContent.address.port}/content/issues/issue-2.pkar"
        )

        @AfterClass
        @JvmStatic
        fun stopSlowContent() {
            release.countDown()
            // stop(0) stops the server at once, without waiting for exchanges in progress.
            slowContent.stop(0)
        }
    }

    /**
     * events is a static list that other test classes also fill, so it is cleared before each
     * test.
     */
    @Before
    fun forgetEvents() = RecordingAnalytics.events.clear()

    /**
     * Checks up to 50 times, calling AppStart.settle(activity, 200) between checks. On failure the
     * message lists every event recorded.
     */
    private fun awaitEvent(activity: FragmentActivity, event: String) {
        repeat(50) { if (RecordingAnalytics.events.contains(event)) return else AppStart.settle(activity, 200) }
        throw AssertionError("$event not in ${RecordingAnalytics.events}")
    }

    @Test
    fun pagesAndSharesOfTheReaderAreTracked() {
        val activity = TestIssue.open() as FragmentActivity
        // Page 1 of the pager is expected to be reported as "page-story II 1": its id, label and
        // index.
        TestIssue.views(activity.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 1
        AppStart.settle(activity)
        // One page change is expected to produce both ISSUE_PAGE_OPENED and
        // PRESENTER_CONTENT_PAGE_OPENED, each under its own action name.
        awaitEvent(activity, "page_opened {page=page-story II 1}")
        awaitEvent(activity, "content_page_opened {page=page-story II 1}")

        TestIssue.views(activity.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 0
        AppStart.settle(activity)
        shadowOf(activity).clickMenuItem(R.id.menu_share_pages)
        AppStart.settle(activity)
        // The share dialog is nested two child fragment managers deep. single() fails unless
        // exactly one fragment at that depth holds the dialog.
        val pager = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.single { it.childFragmentManager.findFragmentByTag(MultiPageShareDialogFragment.TAG) != null }
        (pager.childFragmentManager.findFragmentByTag(MultiPageShareDialogFragment.TAG) as MultiPageShareDialogFragment)
            .requireView().findViewById<android.view.View>(R.id.share_button).performClick()
        // The issue id is expected as the only parameter of the shared event.
        awaitEvent(activity, "content_shared {issue=issue-2}")
    }

    @Test
    fun aPausedDownloadIsTrackedAsCancelled() {
        val home = AppStart.launch(null) as FragmentActivity
        AppStart.settle(home)
        // Opened by the first state change to INCOMPLETE plus DOWNLOADING, whatever the content
        // id.
        val downloading = CountDownLatch(1)
        (home.application as PurpleApplication).purpleApplicationComponent.issueContentManager()
            .addIssueStateListener(object : IssueStateListener {
                override fun onStateChanged(contentId: String, oldState: IssueState, newState: IssueState) {
                    if (newState.installState == IssueInstallState.INCOMPLETE && newState.downloadState == IssueDownloadState.DOWNLOADING) downloading.countDown()
                }
            })
        // Set before the download starts, so the ranged request for held.html blocks in the
        // server.
        holding = true
        // The first WebView in the home screen's view tree; its "_content" interface is called
        // directly, the way page script would call it.
        val content = shadowOf(TestIssue.views(home.window.decorView).firstNotNullOf { it as? WebView }).getJavascriptInterface("_content") as ContentJavaScriptInterface
        content.startDownload("start", "{\"contentId\":\"issue-2\"}")
        // Settles up to 100 times, stopping once the held file has been reached and the
        // downloading state has been seen.
        repeat(100) { if (held.count > 0 || downloading.count > 0) AppStart.settle(home, 100) }
        assertTrue("the download runs", held.count == 0L && downloading.count == 0L)

        content.pauseDownload("pause", "{\"contentId\":\"issue-2\"}")
        // the held file comes only once the pause has cancelled the download's work, as when a user pauses a slow download
        val work = WorkManager.getInstance(home)
        // Settles up to 100 times while any DownloadWorker work is still unfinished.
        repeat(100) { if (work.getWorkInfosByTag(DownloadWorker::class.java.name).get().any { !it.state.isFinished }) AppStart.settle(home, 100) }
        release.countDown()
        // The pause is expected to be reported as KIOSK_ISSUE_DOWNLOAD_CANCELLED, mapped to
        // download_cancelled.
        awaitEvent(home, "download_cancelled {issue=issue-2}")
    }
}
