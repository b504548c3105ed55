/*
 * Returns fixed text for the checkConsent step that reaches ShowView.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentCheckConsentClosure2x2 : () -> Any {
    override fun invoke(): Any {
        return "checkConsent -> ShowView"
    }
}
