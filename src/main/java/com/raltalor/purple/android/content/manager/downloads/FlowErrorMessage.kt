package com.raltalor.purple.android.content.manager.downloads

/**
 * Shared message for flow errors; a null message prints as "null".
 */
internal class FlowErrorMessage(
    private val error: Throwable
) : Function0<Any?> {
    override fun invoke(): Any? =
        "Error: ${error.message}"
}
