/*
 * Returns fixed text saying an update is required and the Play Store is being checked.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentHandleRequiredUpdateClosure2 : () -> Any {
    override fun invoke(): Any {
        return "App update is required, checking Play Store for updates"
    }
}
