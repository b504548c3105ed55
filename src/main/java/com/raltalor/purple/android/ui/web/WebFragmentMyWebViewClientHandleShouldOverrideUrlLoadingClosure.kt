/*
 * Builds, on demand, a log message saying no activity handles the intent; a null intent prints as
 * null.
 */
package com.raltalor.purple.android.ui.web

import android.content.Intent

internal class WebFragmentMyWebViewClientHandleShouldOverrideUrlLoadingClosure(private val intent: Intent?) : Function0<String> {
    override fun invoke(): String = "Could not find activity for url: $intent"
}
