/*
 * Looks up, when invoked, the ComponentActivity that hosts a given WebView by walking from the
 * view's context.
 */
package com.raltalor.purple.android.ui.web.app

import android.webkit.WebView
import androidx.activity.ComponentActivity
import util.getActivity

internal class AppJavaScriptInterfaceActivityClosure2(
    private val view: WebView,
) : () -> ComponentActivity {
    override fun invoke(): ComponentActivity {
        val activity = view.context.getActivity()
        // A null result or an activity of another type fails here with IllegalArgumentException.
        require(activity is ComponentActivity) { "Only ComponentActivity is supported" }
        return activity
    }
}
