/*
 * Returns the constant log message saying no audio service is available.
 */
package com.raltalor.purple.android.ui.web.media

internal object MediaJavaScriptInterfaceHasProgressListenersAudioServiceClosure1x1x1 : () -> String {
    override fun invoke() = "No audio service available"
}
