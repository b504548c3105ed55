/*
 * Returns fixed text for the continue-to-app step that leads to home.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentContinueToAppClosure5 : () -> Any {
    override fun invoke(): Any {
        return "startKiosk -> home"
    }
}
