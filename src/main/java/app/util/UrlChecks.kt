package app.util

import android.net.Uri
import app.deeplink.InternalUrlPatterns

/** Checks and small rewrites of the urls that the app handles. */
object UrlChecks {

    private val APP_SCHEMES = setOf("purple", "pkapp", "pkitem", "http", "https", "mailto", "tel", "resource")

    /** Removes the app's bundle id where a link names it, e.g. `pkapp://<bundle id>/action/...`. */
    @JvmStatic
    fun removeBundleId(url: String, bundleId: String): String = url.replace("$bundleId/", "")

    /** The url to hand on to another app, or null when the app itself handles urls of this scheme. */
    @JvmStatic
    fun getExternalTarget(uri: Uri): String? =
        uri.scheme?.lowercase()?.takeUnless { it in APP_SCHEMES }?.let { uri.toString() }

    @JvmStatic
    fun stripScheme(url: String): String = if (url.contains("://")) url.substringAfter("://") else url

    @JvmStatic
    fun isResourceUri(uri: Uri): Boolean = uri.scheme == "resource"

    @JvmStatic
    fun isFileUri(uri: Uri): Boolean = uri.scheme == "file"

    @JvmStatic
    fun isContentUri(uri: Uri): Boolean = uri.scheme == "content"

    @JvmStatic
    fun isHttpUri(uri: Uri): Boolean = uri.scheme == "http" || uri.scheme == "https"

    @JvmStatic
    fun appendQueryParameters(builder: Uri.Builder, parameters: Map<String, String>) {
        parameters.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
    }

    /** The tag of the storytelling engine fragment that shows [url]: the engine loads its page under that tag. */
    @JvmStatic
    fun toEngineTag(url: String): String = url

    /** Whether [url] is a `mailto:` link. */
    fun isMailUrl(url: String): Boolean = InternalUrlPatterns.mailtoScheme.matcher(url).matches()

    /** Whether [url] is a `tel:` link. */
    fun isPhoneUrl(url: String): Boolean = InternalUrlPatterns.telScheme.matcher(url).matches()

    /** Whether [url] is an `sms:` or `smsto:` link. */
    fun isSmsUrl(url: String): Boolean = url.startsWith("sms:") || url.startsWith("smsto:")
}
