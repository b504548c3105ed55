/*
 * Returns fixed text for the checkConsent step that reaches Finished.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentCheckConsentClosure2x5: () -> Any {
    override fun invoke(): Any {
        return "checkConsent -> Finished"
    }
}
