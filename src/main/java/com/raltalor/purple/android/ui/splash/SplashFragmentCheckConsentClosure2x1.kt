/*
 * Returns fixed text for the checkConsent step that reaches ConsentReady.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentCheckConsentClosure2x1 : () -> Any {
    override fun invoke(): Any {
        return "checkConsent -> ConsentReady"
    }
}
