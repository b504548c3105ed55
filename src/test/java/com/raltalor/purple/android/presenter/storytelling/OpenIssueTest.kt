package com.raltalor.purple.android.presenter.storytelling

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface
import com.raltalor.purple.android.ui.web.issue.IssueJavaScriptInterface
import com.raltalor.purple.storytellingengine.android.widget.webview.StorytellingWebView
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView
import kotlinx.coroutines.runBlocking
import com.raltalor.purple.storytellingengine.android.widget.text.StorytellingTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import start.AppStart

/**
 * R1 (join): the kiosk page downloads an issue (`_content.startDownload`, the download worker fetches and installs it)
 * and its link purple://kiosk/issue/<id>/open goes through the action-URL handlers to the content loader screen, which
 * loads the installed package's bundle and shows the issue pager (R2) on its first page, a storytelling fragment (R3)
 * whose engine parsed and laid out that page's stage document (R4).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScriptRecordingShadowWebView::class])
class OpenIssueTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            "<stage id=\"stage-1\"><scene id=\"scene-1\"><webView id=\"web-1\" URL=\"page.html\"/>" +
                "<textFrame id=\"text-1\" width=\"300\" height=\"100\"><text><![CDATA[<p>The first story</p>]]></text></textFrame>" +
                "</scene></stage>",
            mapOf("page.html" to "<html><body>A page of the issue</body></html>")
        )
    }

    private fun views(view: View): List<View> = TestIssue.views(view)

    private fun webView(view: View): WebView? = views(view).firstNotNullOfOrNull { it as? WebView }

    /** Downloads issue-2 from the kiosk page and opens it through its action URL; returns the activity and the pager. */
    private fun openIssue(): Pair<FragmentActivity, IssuePagerFragment> {
        val activity = TestIssue.open() as FragmentActivity
        assertEquals("contentLoader", AppStart.destination(activity))
        val fragments = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        val loader = fragments.filterIsInstance<ContentLoaderFragment>().single()
        val pager = loader.childFragmentManager.fragments.filterIsInstance<IssuePagerFragment>()
        assertEquals(AppStart.describe(activity), 1, pager.size)
        return activity to pager.single()
    }

    @Test
    fun openingAnIssueReachesTheContentLoader() {
        val (activity, pager) = openIssue()

        assertEquals("scene-1.xml", runBlocking { pager.getContent() }.targetUrl)
        assertTrue(views(activity.window.decorView).any { it is StageView && it.isShown })
        val text = views(activity.window.decorView).filterIsInstance<StorytellingTextView>().single()
        assertEquals("The first story", text.text.toString().trim())
    }

    /**
     * R2, B1, B2, W10: paging to the issue's second page makes it the current one; the reader's bookmark menu item
     * bookmarks that page, and the kiosk page lists the bookmark through `_bookmark.getBookmarks`.
     */
    @Test
    fun aBookmarkedPageIsListedOnTheKiosk() {
        val (activity, pager) = openIssue()
        views(activity.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 1
        AppStart.settle(activity)
        assertEquals("scene-2.xml", runBlocking { pager.getContent() }.targetUrl)

        shadowOf(activity).clickMenuItem(R.id.menu_bookmark)
        AppStart.settle(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.settle(activity)

        val kiosk = webView(activity.window.decorView)!!
        (shadowOf(kiosk).getJavascriptInterface("_bookmark") as BookmarkJavaScriptInterface).getBookmarks("list")
        AppStart.settle(activity)
        val scripts = Shadow.extract<ScriptRecordingShadowWebView>(kiosk).scripts
        val result = scripts.single { it.startsWith("window.purple._callCallbackWithResult('list'") }
        assertTrue(result, result.contains("issue-2") && result.contains("The story"))
    }

    /** R9, W16: the page's web widget loads its document from the package; its page gets the issue's pages through `_issue`. */
    @Test
    fun aWebWidgetOfAPageGetsTheIssuesPages() {
        val (activity, _) = openIssue()
        val widget = webView(views(activity.window.decorView).filterIsInstance<StorytellingWebView>().first())!!
        assertTrue(shadowOf(widget).lastLoadedUrl, shadowOf(widget).lastLoadedUrl.endsWith("page.html"))

        (shadowOf(widget).getJavascriptInterface("_issue") as IssueJavaScriptInterface).getPages("pages")
        AppStart.settle(activity)
        val scripts = Shadow.extract<ScriptRecordingShadowWebView>(widget).scripts
        val result = scripts.single { it.startsWith("window.purple._callCallbackWithResult('pages'") }
        assertTrue(result, result.contains("Cover") && result.contains("The story"))
    }
}

/** Keeps every script that the app evaluates in a web view, as the page receives them. */
@Implements(WebView::class)
class ScriptRecordingShadowWebView : ShadowWebView() {

    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}
