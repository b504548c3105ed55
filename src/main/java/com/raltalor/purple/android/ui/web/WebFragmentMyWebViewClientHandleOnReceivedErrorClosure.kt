/*
 * Builds, on demand, a log message that prefixes the given text with handleOnReceivedError.
 */
package com.raltalor.purple.android.ui.web

internal class WebFragmentMyWebViewClientHandleOnReceivedErrorClosure(private val message: String) : Function0<String> {
    override fun invoke(): String = "handleOnReceivedError: $message"
}
