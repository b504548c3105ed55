/*
 * Supplies the error message for unusable audio parameters, quoting the raw params.
 */
package com.raltalor.purple.android.ui.web.media

internal class MediaJavaScriptInterfaceStartAudioAudioParamsClosure1x1(private val params: String?) : () -> String {
    override fun invoke() = "No valid params provided ('$params')"
}
