/*
 * Returns fixed text for the checkConsent step that reaches ShowError.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentCheckConsentClosure2x4: () -> Any {
    override fun invoke(): Any {
        return "checkConsent -> ShowError"
    }
}
