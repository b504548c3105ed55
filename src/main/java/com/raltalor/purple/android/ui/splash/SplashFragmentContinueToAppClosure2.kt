/*
 * Returns the fixed text startKiosk for the continue-to-app step.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentContinueToAppClosure2 : () -> Any {
    override fun invoke(): Any {
        return "startKiosk"
    }
}
