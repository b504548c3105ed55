/*
 * Deletes the interface's shared temporary audio file when run, returning whether the deletion
 * succeeded.
 */
package com.raltalor.purple.android.ui.web.media

import kotlinx.coroutines.CoroutineScope

internal class MediaJavaScriptInterfaceStopAudioClosure1x1(
    private val mjsi: MediaJavaScriptInterface,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = mjsi.tempFile.delete()
}
