/*
 * Builds a log message with the interface's current progressListening value and the requested
 * enabled value, written as old -> new.
 */
package com.raltalor.purple.android.ui.web.media

internal class MediaJavaScriptInterfaceHasProgressListenersClosure1x1(
    private val mediaJavaScriptInterface: MediaJavaScriptInterface,
    private val enabled: Boolean
) : () -> String {
    override fun invoke() = "MediaJavaScriptInterface.hasProgressListeners: " +
        "${mediaJavaScriptInterface.progressListening} -> $enabled"
}
