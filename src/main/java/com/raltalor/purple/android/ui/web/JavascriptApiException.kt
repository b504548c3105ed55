package com.raltalor.purple.android.ui.web

/**
 * Error raised by a JavaScript interface; its [code] is reported to the page as the error code.
 */
class JavascriptApiException @JvmOverloads constructor(
    val code: String,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
