/*
 * Serves metadata to page JavaScript: getMetadata overlays the entries stored by putEntry on the
 * manager's metadata, optionally narrows the result to requested keys, and hands a key-sorted map
 * to launchForResult under the given callback id.
 */
package com.raltalor.purple.android.ui.web.metadata

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.ui.web.BaseJavaScriptInterface
import com.raltalor.purple.android.ui.web.parseAs
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import kotlinx.coroutines.withContext
import mu.KLogging
import metadata.MetadataManager

class MetadataJavascriptInterface(
    webView: WebView,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val metadataManager: MetadataManager
) : BaseJavaScriptInterface(webView, dispatcherProvider) {

    /**
     * Only putEntry writes this map; getMetadata reads it on the IO dispatcher.
     */
    private val entries = mutableMapOf<String, String>()

    @Suppress("unused")
    @JavascriptInterface
    fun getMetadata(callbackId: String, params: String?) {
        scope.launchForResult(
            callbackId = callbackId,
            block = {
                val metadataParams = params.parseAs<MetadataParams>()
                withContext(dispatcherProvider.io) {
                    // Locally put entries override the manager's metadata.
                    val combined = metadataManager.getMetadata() + entries
                    // Null params or null keys return everything, e.g. keys [a] over {a=1, b=2}
                    // gives {a=1}.
                    val filtered = metadataParams?.keys?.let { keys ->
                        combined.filter { keys.contains(it.key) }
                    } ?: combined
                    // toSortedMap orders keys in natural String order, so b comes before c.
                    filtered.toSortedMap()
                }
            }
        )
    }

    fun putEntry(key: String, value: String?) {
        // A null value is ignored, leaving any earlier entry for this key in place.
        if (value != null) {
            entries[key] = value
        }
    }

    companion object : KLogging()
}
