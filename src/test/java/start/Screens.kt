package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.raltalor.purple.android.presenter.storytelling.ScriptRecordingShadowWebView
import com.raltalor.purple.android.ui.web.PurpleWebView
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** What a user or a page does on a screen of the app that [AppStart] started. */
object Screens {

    /** Taps the shown item (the nearest clickable view) that holds the text [text]. */
    fun tap(activity: Activity, text: String) {
        // The text must match exactly; the first shown match in depth-first order is taken.
        var view: View? = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
            ?: error("No text \"$text\" on the screen")
        // Climbs to the nearest clickable ancestor; if there is none, view ends up null and the
        // next line throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /** The shown web page runs the action URL [url] through `_app.performActionUrl`, as a link of the page does. */
    fun pagePerforms(activity: Activity, url: String) {
        val app = shadowOf(page(activity)).getJavascriptInterface("_app") as AppJavaScriptInterface
        // The URL travels as the actionUrl field of a JSON string.
        app.performActionUrl("test", JSONObject().put("actionUrl", url).toString())
    }

    /** The shown web page of the app's web screen. */
    fun page(activity: Activity): PurpleWebView =
        find(activity.window.decorView) { it is PurpleWebView && it.isShown } as PurpleWebView? ?: error("No web page on the screen")

    /** A login of the catalog server's user, as the login page gets it. */
    fun serverLogin(): JSONObject = serverMutation("login(appInfo: {appId: \"purple\"}, username: \"reader\", " +
        "password: \"secret\") { ... on EntitlementUserData { accessToken refreshToken roles } }").getJSONObject("login")

    /** The catalog server forgets the tokens (its logout mutation), as when they expire. */
    fun serverForgets(accessToken: String, refreshToken: String? = null) {
        serverMutation("logout(appInfo: {appId: \"purple\"}, accessToken: \"$accessToken\"" +
            (refreshToken?.let { ", refreshToken: \"$it\"" } ?: "") + ")")
    }

    private fun serverMutation(mutation: String): JSONObject {
        // Reads the address that AppStart.startServer set; without it, the URL starts with "null".
        val connection = URL(System.getProperty("purple.baseUrl") + "/graphql").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(JSONObject().put("query", "mutation { $mutation }").toString().toByteArray()) }
        // Only the data object is returned; an error status makes inputStream throw.
        return JSONObject(connection.inputStream.reader().readText()).getJSONObject("data")
    }

    /** The script that answers the page's call [callbackId] on [webView] (ScriptRecordingShadowWebView), once the app sent it. */
    fun answer(activity: Activity, webView: WebView, callbackId: String): String {
        // Scripts are recorded in order, and the last one matching the call is taken.
        val scripts = Shadow.extract<ScriptRecordingShadowWebView>(webView).scripts
        // Up to 50 rounds, each settling on 200 ms of unchanged screen, before it fails.
        repeat(50) {
            // Matches the callback id quoted as the call's first argument.
            scripts.lastOrNull { it.startsWith("window.purple._callCallback") && it.contains("('$callbackId'") }?.let { return it }
            AppStart.settle(activity, 200)
        }
        error("No answer for $callbackId")
    }

    private fun find(view: View, predicate: (View) -> Boolean): View? {
        // Pre-order: a view comes before its children, so the outermost match wins.
        if (predicate(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), predicate)?.let { return it }
        return null
    }
}
