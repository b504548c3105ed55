/*
 * Lazily supplies a fixed message saying no content id was provided.
 */
package com.raltalor.purple.android.ui.web.content

internal object ContentJavaScriptInterfaceDeleteDownloadContentIdClosure1x1 : () -> String {
    override fun invoke(): String {
        return "No contentId provided"
    }
}
