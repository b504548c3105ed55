/*
 * Returns fixed text for the continue-to-app step that leads to onboarding.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentContinueToAppClosure3 : () -> Any {
    override fun invoke(): Any {
        return "startKiosk -> onboarding"
    }
}
