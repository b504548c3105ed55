/*
 * Builds, on demand, a log message saying a URL could not be opened, with the exception's message.
 */
package com.raltalor.purple.android.ui.web

internal class WebFragmentInitWebViewClosure1x2(private val url: String, private val exception: Exception) :
    Function0<String> {
    override fun invoke(): String = "Could not open url $url: ${exception.message}"
}
