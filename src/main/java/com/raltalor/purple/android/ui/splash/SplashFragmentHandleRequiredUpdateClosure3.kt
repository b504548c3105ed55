/*
 * Returns fixed text saying no Play Store update exists and the app is redirecting to the update
 * URL.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentHandleRequiredUpdateClosure3 : () -> Any {
    override fun invoke(): Any {
        return "No update available on Play Store, redirecting to update URL"
    }
}
