/*
 * Every call names the same backgroundaudio.tmp path in the WebView context's cache directory.
 */
package com.raltalor.purple.android.ui.web.media

import android.webkit.WebView
import java.io.File

internal class MediaJavaScriptInterfaceTempFileClosure2(private val webView: WebView) : () -> File {
    override fun invoke() = File(webView.context.cacheDir, "backgroundaudio.tmp")
}
