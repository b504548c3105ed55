package start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkManagerImpl
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.CatalogServer

/**
 * Starts the app as Android would, for the start command ([StartApp]) and the tests of the start: the catalog server
 * stand-in with the app pointed at it (`purple.baseUrl`, set before Robolectric creates the application), then the
 * activity that the manifest names for a launcher intent or for a deep-link URL.
 */
object AppStart {

    private var server: CatalogServer? = null

    /** Serves `purple.catalog` and `purple.content`, by default the test resources' catalog/catalog.json and content. */
    fun startServer() {
        // Lookup order is the property, then the test resource, then an empty temporary file, so
        // the server always has a catalog file.
        val catalog = System.getProperty("purple.catalog")?.let(::File)
            ?: AppStart::class.java.getResource("/catalog/catalog.json")?.let { File(it.toURI()) }
            ?: File.createTempFile("catalog", ".json").apply { deleteOnExit() }
        // Without the property, content is the "content" folder beside the catalog.
        val content = System.getProperty("purple.content")?.let(::File)
            ?: File(catalog.absoluteFile.parentFile, "content")
        server = CatalogServer(catalog, content).start()
        // Set after start, so it carries the address that the running server reports.
        System.setProperty("purple.baseUrl", server!!.baseUrl)
    }

    fun stopServer() {
        server?.stop()
        // Cleared so that a later read finds no stopped server's address.
        System.clearProperty("purple.baseUrl")
    }

    /** The server of [startServer] for the tests of a class, as its class rule. */
    fun server(): TestRule = object : ExternalResource() {
        override fun before() = startServer()
        override fun after() = stopServer()
    }

    /** Starts the activity that takes a launcher intent, or the VIEW intent of the deep link [url], with the [extras]. */
    fun launch(url: String?, extras: Intent.() -> Unit = {}): Activity {
        val application = RuntimeEnvironment.getApplication()
        // the user allows notifications when the app asks for them at its start
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Without a URL (null or empty) a launcher intent is sent; otherwise a browsable VIEW
        // intent, as a link would send.
        val intent = if (url.isNullOrEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        }.setPackage(application.packageName).apply(extras)
        // Resolved only against this app's manifest (setPackage); no match fails the start with
        // the intent in the message.
        val target = application.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: error("No activity of the manifest takes $intent")
        intent.setClassName(target.packageName, target.name)
        // Runs before the activity is built, so its onCreate already sees this app's WorkManager,
        // process name and network.
        actAsHost()
        val activityClass = Class.forName(target.name) as Class<Activity>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /** Runs the main looper until what [activity] shows stays the same for [settleMillis]; returns that. */
    fun settle(activity: Activity, settleMillis: Long = 2_000, timeoutMillis: Long = 60_000): String {
        // The screen must stay unchanged for settleMillis; the timeout ends the loop anyway, and
        // the last screen is returned with no error.
        val deadline = System.currentTimeMillis() + timeoutMillis
        var screen = describe(activity)
        var stableSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            // Repeated each round, so network callbacks registered since the last round get the
            // capabilities too.
            actAsHost()
            shadowOf(Looper.getMainLooper()).idle()
            // Lets real time pass for work off the main looper; with 2,000 ms that is about 20
            // unchanged rounds.
            Thread.sleep(100)
            val now = describe(activity)
            if (now != screen) {
                screen = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince >= settleMillis) {
                break
            }
        }
        return screen
    }

    /**
     * What Android does and Robolectric leaves out: the application's process name (WorkManager runs work only in the
     * app's default process), and the current network's capabilities handed to the network callbacks registered since
     * (WorkManager's network condition waits for them). With [FreshProcess]: as the apps of earlier tests still run in
     * this JVM and would make their own WorkManager again, the WorkManager of this app is the one that all get.
     */
    fun actAsHost() {
        val application = RuntimeEnvironment.getApplication()
        // Only when WorkManager's instance belongs to another application: the old one is cleared,
        // and this app's becomes the one all callers get.
        if (WorkManagerImpl.getInstance()?.applicationContext !== application) {
            FreshProcess().onSetupApplicationState()
            WorkManagerImpl.setDelegate(WorkManagerImpl.getInstance(application))
        }
        // The default process name, so that WorkManager runs work here.
        application.applicationInfo.processName = application.packageName
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        listOf(
            NetworkCapabilities.NET_CAPABILITY_INTERNET,
            NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
            NetworkCapabilities.NET_CAPABILITY_TRUSTED,
            NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        ).forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Only the currently active network is given these capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The visible texts, the current navigation destination and the URLs that web screens loaded. */
    fun describe(activity: Activity): String {
        val texts = mutableListOf<String>()
        val urls = mutableListOf<String>()
        fun walk(view: View) {
            // A hidden view hides its whole subtree from the description.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            // Falls back to the last loaded URL, and to an empty entry when there is none.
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

    /** The resource name of the navigation graph's current destination (e.g. `splash`, `settings`, `web`). */
    fun destination(activity: Activity): String? {
        // Null when the activity has no fragment manager or no NavHostFragment, or when there is
        // no destination yet.
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments ?: return null
        val host = fragments.firstNotNullOfOrNull { findNavHost(it) } ?: return null
        val destination = host.navController.currentDestination ?: return null
        // getResourceEntryName throws for an id without a resource name; the display name is used
        // then.
        return runCatching { activity.resources.getResourceEntryName(destination.id) }.getOrNull()
            ?: destination.displayName
    }

    /**
     * Depth-first: the fragment itself, then its child fragments in order; the first host found
     * wins.
     */
    private fun findNavHost(fragment: Fragment): NavHostFragment? =
        fragment as? NavHostFragment ?: fragment.childFragmentManager.fragments.firstNotNullOfOrNull { findNavHost(it) }
}
