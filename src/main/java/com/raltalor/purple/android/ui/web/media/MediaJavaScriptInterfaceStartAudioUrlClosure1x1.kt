/*
 * Supplies the error message used when no usable audio url is given.
 */
package com.raltalor.purple.android.ui.web.media

internal object MediaJavaScriptInterfaceStartAudioUrlClosure1x1 : () -> String {
    override fun invoke() = "No valid url provided"
}
