/*
 * Supplies the error message used when a seek request lacks a time.
 */
package com.raltalor.purple.android.ui.web.media

internal object MediaJavaScriptInterfaceSeekToTimeClosure1x1 : () -> String {
    override fun invoke() = "No time provided"
}
