/*
 * Singleton zero-argument function that always returns one fixed message about an absent or
 * invalid tracking.type.
 */
package com.raltalor.purple.android.ui.web.content

internal object ContentJavaScriptInterfaceOpenTrackingConfigClosure1x1 : () -> String {
    override fun invoke(): String = "No valid tracking.type provided"
}
