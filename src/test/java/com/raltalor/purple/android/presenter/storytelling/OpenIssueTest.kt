package com.raltalor.purple.android.presenter.storytelling

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.raltalor.purple.android.commons.bundle.TestContentPackage
import com.raltalor.purple.android.content.manager.TestXarArchive
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface
import java.io.File
import java.nio.file.Files
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/**
 * R1 (join): the kiosk page downloads an issue (`_content.startDownload`) and its link purple://kiosk/issue/<id>/open
 * goes through the action-URL handlers to the content loader screen of that issue.
 */
@RunWith(RobolectricTestRunner::class)
class OpenIssueTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val dir = Files.createTempDirectory("catalog").toFile()
            File(dir, "catalog.json").writeText(
                OpenIssueTest::class.java.getResource("/catalog/catalog.json")!!.readText()
                    .replace("/content/issues/issue-2.zip", "/content/issues/issue-2.pkar")
            )
            val files = mapOf(
                "pages.xml" to TestContentPackage.PAGES,
                "TOC.xml" to TestContentPackage.TOC,
                "scene-1.xml" to "<scene id=\"scene-1\"/>",
                "scene-2.xml" to "<scene id=\"scene-2\"/>"
            )
            TestXarArchive.write(File(dir, "content/issues/issue-2.pkar"), files)
            System.setProperty("purple.catalog", File(dir, "catalog.json").path)
            AppStart.startServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            AppStart.stopServer()
            System.clearProperty("purple.catalog")
        }
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun openingAnIssueReachesTheContentLoader() {
        val home = AppStart.launch(null)
        AppStart.settle(home)
        val content = shadowOf(webView(home.window.decorView)).getJavascriptInterface("_content") as ContentJavaScriptInterface
        content.startDownload("download", "{\"contentId\":\"issue-2\"}")
        AppStart.settle(home)

        val activity = AppStart.launch("purple://kiosk/issue/issue-2/open")
        AppStart.settle(activity)

        assertEquals("contentLoader", AppStart.destination(activity))
        val fragments = (activity as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue("$fragments", fragments.any { it is ContentLoaderFragment })
    }
}
