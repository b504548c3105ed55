/*
 * Forwards each received Status to the interface's sendStatus and suspends until that call
 * returns.
 */
package com.raltalor.purple.android.ui.web.media

internal class MediaJavaScriptInterfaceHasStatusListenersClosure1x3(
    private val mediaJavaScriptInterface: MediaJavaScriptInterface
) : suspend (Status) -> Unit {
    override suspend fun invoke(status: Status) {
        mediaJavaScriptInterface.sendStatus(status)
    }
}
