package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.CatalogServer

/**
 * The start command: starts the app as Android would (the application from the manifest, then the activity that the
 * manifest names for a launcher intent, or for the deep-link URL `-Dpurple.url=...`), with the catalog server
 * stand-in started and the app pointed at it (`purple.baseUrl`), runs the main looper until the screen settles,
 * prints what the screen shows and writes a PNG of the window.
 *
 * System properties: `purple.url` (deep link, else the launcher intent), `purple.catalog` and `purple.content` (what
 * the stand-in server serves; by default the test resources' catalog/catalog.json and catalog/content), `purple.png`
 * (the picture, default target/start-screen.png), `purple.settleSeconds` (how long the screen must stay unchanged,
 * default 2) and `purple.timeoutSeconds` (default 60).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private var server: CatalogServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val catalog = System.getProperty("purple.catalog")?.let(::File)
                ?: StartApp::class.java.getResource("/catalog/catalog.json")?.let { File(it.toURI()) }
                ?: File.createTempFile("catalog", ".json").apply { deleteOnExit() }
            val content = System.getProperty("purple.content")?.let(::File)
                ?: File(catalog.absoluteFile.parentFile, "content")
            server = CatalogServer(catalog, content).start()
            System.setProperty("purple.baseUrl", server!!.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
            System.clearProperty("purple.baseUrl")
        }
    }

    @Test
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        val url = System.getProperty("purple.url")
        val intent = if (url.isNullOrEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        }.setPackage(application.packageName)
        val target = application.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: error("No activity of the manifest takes $intent")
        intent.setClassName(target.packageName, target.name)

        val activityClass = Class.forName(target.name) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()

        val settleMillis = (System.getProperty("purple.settleSeconds") ?: "2").toLong() * 1000
        val deadline = System.currentTimeMillis() + (System.getProperty("purple.timeoutSeconds") ?: "60").toLong() * 1000
        var screen = describe(activity)
        var stableSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            val now = describe(activity)
            if (now != screen) {
                screen = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince >= settleMillis) {
                break
            }
        }
        println(screen)

        val png = File(System.getProperty("purple.png") ?: "target/start-screen.png").absoluteFile
        png.parentFile.mkdirs()
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: $png")
    }

    private fun describe(activity: Activity): String {
        val texts = mutableListOf<String>()
        val urls = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is WebView) urls += (view.url ?: shadowOf(view).lastLoadedUrl ?: "")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return buildString {
            appendLine("Activity: ${activity.javaClass.name}")
            appendLine("Destination: ${destination(activity)}")
            urls.forEach { appendLine("Web screen URL: $it") }
            texts.forEach { appendLine("Text: $it") }
        }
    }

    private fun destination(activity: Activity): String? {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments ?: return null
        val host = fragments.firstNotNullOfOrNull { findNavHost(it) } ?: return null
        val destination = host.navController.currentDestination ?: return null
        val id = runCatching { activity.resources.getResourceEntryName(destination.id) }.getOrNull()
        return listOfNotNull(id, destination.label, destination.displayName).distinct().joinToString(" ")
    }

    private fun findNavHost(fragment: Fragment): NavHostFragment? =
        fragment as? NavHostFragment ?: fragment.childFragmentManager.fragments.firstNotNullOfOrNull { findNavHost(it) }
}
