/*
 * Resolves an app-resource Uri to a playable file Uri by copying the resource into the interface's
 * shared temporary file.
 */
package com.raltalor.purple.android.ui.web.media

import android.net.Uri
import com.raltalor.purple.android.ui.web.JavascriptApiException
import kotlinx.coroutines.CoroutineScope

internal class MediaJavaScriptInterfaceStartAudioResolvedUrlClosure1x1(
    private val mjsi: MediaJavaScriptInterface,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Uri {
    override suspend fun invoke(scope: CoroutineScope): Uri {
        val mediaSourceFile = mjsi.appResourcesManager.getFile(uri.path ?: "")?.let {
            with(mjsi) { it.copyToTempFile() }?.let { file -> Uri.fromFile(file) }
        } ?: throw JavascriptApiException("NOT_FOUND", "Dynamic resource not found")
        return mediaSourceFile
    }
}
