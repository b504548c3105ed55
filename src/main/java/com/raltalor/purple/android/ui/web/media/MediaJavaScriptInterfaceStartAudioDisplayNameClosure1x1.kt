/*
 * Supplies the error message used when no usable display name is given.
 */
package com.raltalor.purple.android.ui.web.media

internal object MediaJavaScriptInterfaceStartAudioDisplayNameClosure1x1 : () -> String {
    override fun invoke() = "No valid displayName provided"
}
