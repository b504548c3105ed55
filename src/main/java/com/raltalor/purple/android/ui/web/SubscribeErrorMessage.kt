/*
 * Wraps a throwable to lazily build an error message from it.
 */
package com.raltalor.purple.android.ui.web

private class SubscribeErrorMessage(private val throwable: Throwable) : () -> Any {

    override fun invoke(): Any = "Error: ${throwable.message}"
}
