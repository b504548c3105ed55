/*
 * Singleton zero-argument function that always returns one fixed message about an absent or
 * invalid contentId.
 */
package com.raltalor.purple.android.ui.web.content

internal object ContentJavaScriptInterfaceStartDownloadContentIdClosure1x1 : () -> String {
    override fun invoke(): String = "No valid contentId provided"
}
