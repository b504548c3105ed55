/*
 * Singleton zero-argument function that always returns one fixed message about a missing
 * contentId.
 */
package com.raltalor.purple.android.ui.web.content

internal object ContentJavaScriptInterfacePauseDownloadContentIdClosure1x1 : () -> String {
    override fun invoke(): String = "No contentId provided"
}
