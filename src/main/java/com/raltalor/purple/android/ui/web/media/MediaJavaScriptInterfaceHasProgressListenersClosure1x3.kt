/*
 * Forwards each received Progress item to the interface's sendProgress and suspends until that
 * call returns.
 */
package com.raltalor.purple.android.ui.web.media

internal class MediaJavaScriptInterfaceHasProgressListenersClosure1x3(
    private val mediaJavaScriptInterface: MediaJavaScriptInterface
) : suspend (Progress) -> Unit {
    override suspend fun invoke(item: Progress) {
        mediaJavaScriptInterface.sendProgress(item)
    }
}
