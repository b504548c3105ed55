/*
 * Returns fixed text for the continue-to-app step that leads to login.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentContinueToAppClosure4 : () -> Any {
    override fun invoke(): Any {
        return "startKiosk -> login"
    }
}
