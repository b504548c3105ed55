/*
 * Resolves an issue-content Uri to a playable file Uri: the host names the issue, the rest of the
 * path names a file inside it, and that file is copied into the shared temporary file.
 */
package com.raltalor.purple.android.ui.web.media

import android.net.Uri
import com.raltalor.purple.android.commons.network.OfflineException
import com.raltalor.purple.android.content.manager.unwrapDownloadException
import com.raltalor.purple.android.ui.web.JavascriptApiException
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope

internal class MediaJavaScriptInterfaceStartAudioResolvedUrlClosure1x2(
    private val mjsi: MediaJavaScriptInterface,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Uri {
    override suspend fun invoke(scope: CoroutineScope): Uri {
        val mediaSourceFile = try {
            val contentState = mjsi.issueContentManager.getContentState(uri.host.orEmpty())
            // Drops everything up to the first slash, so a path of /audio/a.mp3 is resolved as
            // audio/a.mp3.
            val filePath = contentState.resolvePath(uri.path.orEmpty().substringAfter('/'))
            with(mjsi) { File(filePath).copyToTempFile() }
        } catch (throwable: Throwable) {
            // Wrapped download errors are unwrapped first, so the underlying cause picks the
            // JavaScript error code, and any other failure becomes UNKNOWN.
            when (throwable.unwrapDownloadException()) {
                is IllegalArgumentException -> throw JavascriptApiException("NOT_FOUND", "Issue not found")
                is FileNotFoundException -> throw JavascriptApiException("NOT_FOUND", "Issue content not found")
                is OfflineException -> throw JavascriptApiException("NETWORK", "No network available")
                else -> throw JavascriptApiException("UNKNOWN", throwable.message ?: "")
            }
        }
        return Uri.fromFile(mediaSourceFile)
    }
}
