/*
 * Singleton zero-argument function that always returns one fixed message about an absent or
 * invalid aliasOrId.
 */
package com.raltalor.purple.android.ui.web.content

internal object ContentJavaScriptInterfaceToInitialElementInfoClosure : () -> String {
    override fun invoke(): String = "No valid aliasOrId provided"
}
