package com.raltalor.purple.android.commons.bundle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.work.WorkManager
import com.raltalor.purple.android.content.manager.TestXarArchive
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.Screens

/**
 * Issue-2 of the test catalog as a .pkar of [TestContentPackage]'s pages whose first page is the stage document
 * the test gives (scene-1.xml), served by the catalog server (at [packageUrl], relative to it by default) with the app's
 * resources package of [resources] if any, and opened through the app as OpenIssueTest does. The catalog's bundle-1
 * holds post-1 and a post-2, free, each with a copy of that package (/content/posts/<id>.pkar).
 */
object TestIssue {

    /**
     * Each call writes a fresh temporary catalog directory and does not delete it.
     */
    fun serve(
        page: String,
        files: Map<String, String> = emptyMap(),
        resources: Map<String, String> = emptyMap(),
        packageUrl: String = "/content/issues/issue-2.pkar"
    ) {
        val dir = Files.createTempDirectory("catalog").toFile()
        // Only the catalog's URL for issue-2 follows packageUrl. The archive is always written at
        // the default path below.
        File(dir, "catalog.json").writeText(
            withPosts(TestIssue::class.java.getResource("/catalog/catalog.json")!!.readText()
                .replace("/content/issues/issue-2.zip", packageUrl))
        )
        if (resources.isNotEmpty()) {
            // resources.zip is written only when resources are given. ISO_8859_1 stores each
            // character of the text as one byte.
            ZipOutputStream(File(dir, "content").apply { mkdirs() }.resolve("resources.zip").outputStream()).use { zip ->
                resources.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray(Charsets.ISO_8859_1)) }
            }
        }
        // Entries on the right of the plus win, so files can add extra entries but cannot replace
        // pages.xml, TOC.xml or either scene.
        TestXarArchive.write(
            File(dir, "content/issues/issue-2.pkar"),
            files + mapOf(
                "pages.xml" to TestContentPackage.PAGES,
                "TOC.xml" to TestContentPackage.TOC,
                "scene-1.xml" to page,
                "scene-2.xml" to "<stage id=\"stage-2\"><scene id=\"scene-2\"/></stage>"
            )
        )
        // The directory is new on every call, so copyTo never finds an existing target to refuse.
        listOf("post-1", "post-2").forEach { File(dir, "content/issues/issue-2.pkar").copyTo(File(dir, "content/posts/$it.pkar")) }
        // Set before the server starts and cleared again by stop.
        System.setProperty("purple.catalog", File(dir, "catalog.json").path)
        AppStart.startServer()
    }

    /**
     * Throws if the catalog has no post-1 or bundle-1 content, because getValue fails on a missing
     * id.
     */
    private fun withPosts(catalog: String): String {
        val json = JSONObject(catalog)
        val contents = json.getJSONArray("contents")
        val byId = (0 until contents.length()).associate { contents.getJSONObject(it).let { content -> content.getString("id") to content } }
        // post-2 is a deep copy made through the JSON text, so the edits below do not touch post-1
        // twice.
        val posts = listOf(byId.getValue("post-1"), JSONObject(byId.getValue("post-1").toString()).put("id", "post-2").put("alias", "second-story"))
        posts.forEach { post ->
            val id = post.getString("id")
            // Both posts become free, and their first resource points to its own copy of the
            // package.
            post.put("access", "FREE").getJSONArray("resources").getJSONObject(0).put("id", "r-$id").put("url", "/content/posts/$id.pkar")
        }
        // Only post-2 is appended; post-1 is already in contents and was edited in place.
        contents.put(posts[1])
        // The bundle's earlier content list is replaced by the two posts.
        byId.getValue("bundle-1").put("access", "FREE").put("contents", JSONArray(listOf("post-1", "post-2")))
        return json.toString()
    }

    fun stop() {
        AppStart.stopServer()
        System.clearProperty("purple.catalog")
    }

    /** [serve] before a test class and [stop] after it, as a class rule. */
    fun served(
        page: String,
        files: Map<String, String> = emptyMap(),
        resources: Map<String, String> = emptyMap(),
        packageUrl: String = "/content/issues/issue-2.pkar"
    ): TestRule = object : ExternalResource() {
        // The server runs for the whole test class, not once per test.
        override fun before() = serve(page, files, resources, packageUrl)
        override fun after() = stop()
    }

    /**
     * The launcher's kiosk page once it downloaded issue-2 (`_content.startDownload`, the download worker installs it),
     * after the page logged the server's user in if [loggedIn].
     */
    fun download(loggedIn: Boolean = false): Activity {
        val home = AppStart.launch(null)
        AppStart.settle(home)
        if (loggedIn) {
            val login = Screens.serverLogin()
            // The login's tokens are passed to the page as query parameters of the perform URL.
            Screens.pagePerforms(home, "purple://kiosk/entitlement/login/perform?token=${login.getString("accessToken")}" +
                "&refresh_token=${login.getString("refreshToken")}&roles=subscriber")
            AppStart.settle(home)
        }
        // Takes the first WebView found in depth-first order. firstNotNullOf throws if the page
        // has none.
        val webView = views(home.window.decorView).firstNotNullOf { it as? WebView }
        (shadowOf(webView).getJavascriptInterface("_content") as ContentJavaScriptInterface)
            .startDownload("download", "{\"contentId\":\"issue-2\"}")
        val downloads = WorkManager.getInstance(home)
        // An empty result keeps the loop going because the work may not be queued yet. It ends
        // only when every issue-2 work has finished, whatever its outcome.
        do AppStart.settle(home, 200) while (!downloads.getWorkInfosByTag("ContentPackage=pub-1/issue-2").get().let { it.isNotEmpty() && it.all { work -> work.state.isFinished } })
        return home
    }

    /** Downloads issue-2 from the kiosk page and opens it; returns the activity showing its first page. */
    fun open(): Activity {
        // The download runs logged out.
        download()
        val activity = AppStart.launch("purple://kiosk/issue/issue-2/open")
        AppStart.settle(activity)
        return activity
    }

    /**
     * Pre-order: the view itself first, then each child's subtree in child order.
     */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
