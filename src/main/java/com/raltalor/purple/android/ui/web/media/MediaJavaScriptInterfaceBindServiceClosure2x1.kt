/*
 * Returns a constant log message reporting that an IllegalStateException on service start was
 * ignored.
 */
package com.raltalor.purple.android.ui.web.media

internal object MediaJavaScriptInterfaceBindServiceClosure2x1 : () -> String {
    override fun invoke() = "Got IllegalStateException when trying to start service, " +
        "silently ignoring"
}
