package com.raltalor.purple.android.ui.web

/** The log message of [parseAs] when the JSON parameters of a page can't be parsed. */
class JavaScriptApiUtilParseAsClosure(
    private val json: String?,
    private val error: Throwable
) : () -> Any? {

    override fun invoke(): Any? = "Could not parse JSON parameters '$json': ${error.message}"
}
