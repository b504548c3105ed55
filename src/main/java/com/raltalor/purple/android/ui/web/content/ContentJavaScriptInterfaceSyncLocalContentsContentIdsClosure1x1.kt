/*
 * Singleton zero-argument function that always returns one fixed message about absent or invalid
 * contentIds.
 */
package com.raltalor.purple.android.ui.web.content

internal object ContentJavaScriptInterfaceSyncLocalContentsContentIdsClosure1x1 : () -> String {
    override fun invoke(): String = "No valid contentIds provided"
}
