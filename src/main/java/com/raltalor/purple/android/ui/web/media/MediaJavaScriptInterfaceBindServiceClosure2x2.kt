/*
 * Returns the constant log message reporting that the service is bound.
 */
package com.raltalor.purple.android.ui.web.media

internal object MediaJavaScriptInterfaceBindServiceClosure2x2 : () -> String {
    override fun invoke() = "Service bound"
}
