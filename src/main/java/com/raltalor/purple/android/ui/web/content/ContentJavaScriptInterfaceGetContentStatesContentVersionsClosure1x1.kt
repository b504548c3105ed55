/*
 * Lazily supplies a fixed message saying no valid contents were provided.
 */
package com.raltalor.purple.android.ui.web.content

internal object ContentJavaScriptInterfaceGetContentStatesContentVersionsClosure1x1 : () -> String {
    override fun invoke(): String {
        return "No valid contents provided"
    }
}
