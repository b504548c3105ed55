package com.raltalor.purple.android.presenter.storytelling

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.toc.TocPopup
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleView
import java.io.File
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkManager
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface
import kotlinx.coroutines.Dispatchers
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface
import com.raltalor.purple.android.ui.web.clientAnswers
import com.raltalor.purple.android.ui.web.issue.IssueJavaScriptInterface
import com.raltalor.purple.storytellingengine.android.widget.webview.StorytellingWebView
import kotlinx.coroutines.runBlocking
import com.raltalor.purple.storytellingengine.android.widget.text.StorytellingTextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import start.AppStart

/**
 * The kiosk page downloads an issue (`_content.startDownload`, the download worker fetches and installs it)
 * and its link purple://kiosk/issue/<id>/open goes through the action-URL handlers to the content loader screen, which
 * loads the installed package's bundle and shows the issue pager on its first page, a storytelling fragment
 * whose engine parsed and laid out that page's stage document.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScriptRecordingShadowWebView::class])
class OpenIssueTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            "<stage id=\"stage-1\" width=\"320\" height=\"400\"><scene id=\"scene-1\"><webView id=\"web-1\" URL=\"page.html\"/>" +
                "<textFrame id=\"text-1\" width=\"300\" height=\"100\"><text><![CDATA[<p>The first story</p>]]></text></textFrame>" +
                "<rect id=\"toc\" x=\"0\" y=\"300\" width=\"100\" height=\"50\"><activate><openActionUrl URL=\"purple://content/toc/open\"/></activate></rect>" +
                "</scene></stage>",
            mapOf("page.html" to "<html><body>A page of the issue</body></html>")
        )
    }

    private fun views(view: View): List<View> = TestIssue.views(view)

    private fun webView(view: View): WebView? = views(view).firstNotNullOfOrNull { it as? WebView }

    /**
     * Downloads issue-2 from the kiosk page and opens it through its action URL, where the first page's web widget
     * loads its document as a web view reports it; returns the activity and the pager.
     */
    private fun openIssue(): Pair<FragmentActivity, IssuePagerFragment> {
        val activity = TestIssue.open() as FragmentActivity
        assertEquals("contentLoader", AppStart.destination(activity))
        val fragments = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        val loader = fragments.filterIsInstance<ContentLoaderFragment>().single()
        val pager = loader.childFragmentManager.fragments.filterIsInstance<IssuePagerFragment>()
        assertEquals(AppStart.describe(activity), 1, pager.size)
        val widget = webView(views(activity.window.decorView).filterIsInstance<StorytellingWebView>().first())!!
        shadowOf(widget).webViewClient.onPageFinished(widget, shadowOf(widget).lastLoadedUrl)
        AppStart.settle(activity)
        return activity to pager.single()
    }

    /** The window, drawn as the screen shows it, has the text frame's text in the frame's area. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun openingAnIssueReachesTheContentLoader() {
        val (activity, pager) = openIssue()
        val window = activity.window.decorView

        assertEquals("scene-1.xml", runBlocking { pager.getContent() }.targetUrl)
        // the page's web widget gives its pages no file access from file URLs and no mixed content
        val settings = webView(views(window).filterIsInstance<StorytellingWebView>().first())!!.settings
        assertFalse(settings.allowFileAccessFromFileURLs || settings.allowUniversalAccessFromFileURLs)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.mixedContentMode)
        val text = views(window).filterIsInstance<StorytellingTextView>().single()
        assertEquals("The first story", text.text.toString().trim())
        val picture = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val dark = (at[0] until at[0] + text.width).sumOf { x ->
            (at[1] until at[1] + text.height).count { y -> Color.luminance(picture.getPixel(x, y)) < 0.5f }
        }
        assertTrue("$dark dark pixels", dark > 50)
    }

    /**
     * The kiosk page downloads post-1 and bundle-1 (`_content.startDownload`), whose download installs both of its
     * posts; `_content.open` of post-1 shows its first page in the reader.
     */
    @Test
    fun aPostAndABundleOfPostsDownloadAndThePostOpens() {
        val home = AppStart.launch(null) as FragmentActivity
        AppStart.settle(home)
        val content = shadowOf(webView(home.window.decorView)!!).getJavascriptInterface("_content") as ContentJavaScriptInterface
        fun download(contentId: String, vararg packageIds: String) {
            content.startDownload(contentId, "{\"contentId\":\"$contentId\"}")
            for (i in 0 until 300) {
                AppStart.settle(home, 200)
                if (packageIds.all { id -> WorkManager.getInstance(home).getWorkInfosByTag("ContentPackage=$id").get().let { it.isNotEmpty() && it.all { work -> work.state.isFinished } } }) break
            }
        }
        download("post-1", "pub-2/post-1")
        download("bundle-1", "pub-2/post-1", "pub-2/post-2")
        val packages = runBlocking(Dispatchers.IO) { (home.application as PurpleApplication).purpleApplicationComponent.issueContentManager().getContentPackages() }
        assertEquals(mapOf("pub-2/post-1" to PackageInstallState.COMPLETE, "pub-2/post-2" to PackageInstallState.COMPLETE), packages.associate { it.id to it.state })

        content.open("open", "{\"issueIds\":[\"post-1\"]}")
        AppStart.settle(home)
        val loader = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ContentLoaderFragment>().single()
        val pager = loader.childFragmentManager.fragments.filterIsInstance<IssuePagerFragment>().single()
        assertEquals("scene-1.xml", runBlocking { pager.getContent() }.targetUrl)
        assertEquals("The first story", views(home.window.decorView).filterIsInstance<StorytellingTextView>().single().text.toString().trim())
    }

    /** Goes back to the kiosk page; returns the bookmarks that it lists through `_bookmark.getBookmarks`. */
    private fun bookmarksOnTheKiosk(activity: FragmentActivity): String {
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.settle(activity)
        val kiosk = webView(activity.window.decorView)!!
        (shadowOf(kiosk).getJavascriptInterface("_bookmark") as BookmarkJavaScriptInterface).getBookmarks("list")
        AppStart.settle(activity)
        return Shadow.extract<ScriptRecordingShadowWebView>(kiosk).scripts.single { it.startsWith("window.purple._callCallbackWithResult('list'") }
    }

    /**
     * Paging to the issue's second page makes it the current one; the reader's bookmark menu item
     * bookmarks that page, and the kiosk page lists the bookmark through `_bookmark.getBookmarks`, with a thumbnail
     * URL that the kiosk's web view answers with the PNG that the bookmark manager wrote.
     */
    @Test
    fun aBookmarkedPageIsListedOnTheKiosk() {
        val (activity, pager) = openIssue()
        views(activity.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 1
        AppStart.settle(activity)
        assertEquals("scene-2.xml", runBlocking { pager.getContent() }.targetUrl)
        assertTrue(pager.bookmarkMenuItem!!.isEnabled)

        shadowOf(activity).clickMenuItem(R.id.menu_bookmark)
        AppStart.settle(activity)

        val result = bookmarksOnTheKiosk(activity)
        assertTrue(result, result.contains("issue-2") && result.contains("The story"))
        val thumbnail = webView(activity.window.decorView)!!.clientAnswers(Regex("\"thumbnailURL\":\"([^\"]+)\"").find(result)!!.groupValues[1])!!
        assertEquals(200, thumbnail.statusCode)
        assertEquals("image/png", thumbnail.mimeType)
        val png = File(activity.filesDir, "bookmarks").listFiles()!!.single { it.name.endsWith(".png") }
        assertArrayEquals(png.readBytes(), thumbnail.data.readBytes())
    }

    /**
     * The page's link to the table of contents shows it at the current page, listing the issue's entries with their
     * sections, titles and page labels; a tap on an entry pages the reader there and closes it.
     */
    @Test
    fun theTableOfContentsPagesTheReader() {
        val (activity, pager) = openIssue()
        views(activity.window.decorView).filterIsInstance<RectangleView>().single { it.model.id == "toc" }.performClick()
        AppStart.settle(activity)

        val toc = shadowOf(activity.application).latestPopupWindow as TocPopup
        assertTrue(toc.isShowing)
        val list = toc.contentView.findViewById<RecyclerView>(R.id.toc_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 400)
        val entries = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Cover", "The story"), entries.map { it.findViewById<TextView>(R.id.toc_entry_titles).text.toString() })
        assertEquals("Start", entries[0].findViewById<TextView>(R.id.toc_entry_sections).text.toString())
        assertEquals("I", entries[0].findViewById<TextView>(R.id.toc_entry_page_label).text.toString())
        // the second entry has no section: its sections line is hidden
        assertEquals(View.GONE, entries[1].findViewById<View>(R.id.toc_entry_sections).visibility)
        entries[1].performClick()
        AppStart.settle(activity)

        assertEquals("scene-2.xml", runBlocking { pager.getContent() }.targetUrl)
        assertFalse(toc.isShowing)
    }

    /**
     * An issue left on its second page (back to the home screen) opens again there, through its link as before;
     * the reading position is kept in the soft bookmarks under the content's id.
     */
    @Test
    fun anIssueReopensOnThePageWhereItWasLeft() {
        val (activity, _) = openIssue()
        views(activity.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 1
        AppStart.settle(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.settle(activity)

        val softBookmarks = activity.getSharedPreferences("softbookmarks", Context.MODE_PRIVATE).all
        assertEquals("issue-2", softBookmarks["LAST_CONTENT_ID"])
        assertEquals(setOf("LAST_CONTENT_ID", "issue-2"), softBookmarks.keys)
        val reopened = AppStart.launch("purple://kiosk/issue/issue-2/open")
        AppStart.settle(reopened)
        assertEquals(1, views(reopened.window.decorView).filterIsInstance<ViewPager>().single().currentItem)
    }

    /**
     * The reader's action URLs: purple://content/bookmark/add bookmarks the current page, and
     * purple://content/page/alias/<alias>/share shares the page of that alias as the page sharing dialog does.
     */
    @Test
    fun theReadersActionUrlsBookmarkAndSharePages() {
        val (activity, pager) = openIssue()
        views(activity.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 1
        AppStart.settle(activity)

        pager.actionUrlManager.handleActionUrlAsync(ActionUrl(Uri.parse("purple://content/bookmark/add")))
        pager.actionUrlManager.handleActionUrlAsync(ActionUrl(Uri.parse("purple://content/page/alias/cover/share")))
        AppStart.settle(activity)
        val dialog = pager.childFragmentManager.findFragmentByTag(MultiPageShareDialogFragment.TAG) as MultiPageShareDialogFragment
        dialog.requireView().findViewById<View>(R.id.share_button).performClick()

        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Read the cover https://example.org/cover", shared.getStringExtra(Intent.EXTRA_TEXT))
        val result = bookmarksOnTheKiosk(activity)
        assertTrue(result, result.contains("The story"))
    }

    /** The page's web widget loads its document from the package; its page gets the issue's pages through `_issue`. */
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
