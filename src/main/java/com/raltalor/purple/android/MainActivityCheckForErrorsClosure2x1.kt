/*
 * Supplies, on each call, a message embedding the error event's string form.
 */
package com.raltalor.purple.android

import errors.ErrorReporter

internal class MainActivityCheckForErrorsClosure2x1(private val error: ErrorReporter.ErrorEvent) : () -> String {

    override fun invoke() = "Error detected: $error"
}
