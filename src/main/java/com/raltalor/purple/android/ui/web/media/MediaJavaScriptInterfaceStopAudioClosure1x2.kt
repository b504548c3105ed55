/*
 * Sends a newly constructed Progress through the interface's sendProgress when run.
 */
package com.raltalor.purple.android.ui.web.media

import kotlinx.coroutines.CoroutineScope

internal class MediaJavaScriptInterfaceStopAudioClosure1x2(private val mjsi: MediaJavaScriptInterface) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mjsi.sendProgress(Progress())
    }
}
