/*
 * Builds, on demand, a log message that prefixes the given text with handleOnReceivedHttpError.
 */
package com.raltalor.purple.android.ui.web

internal class WebFragmentMyWebViewClientHandleOnReceivedHttpErrorClosure(private val message: String) : Function0<String> {
    override fun invoke(): String = "handleOnReceivedHttpError: $message"
}
