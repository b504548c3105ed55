/*
 * Returns fixed text for the checkConsent step that reaches CloseView.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentCheckConsentClosure2x3 : () -> Any {
    override fun invoke(): Any {
        return "checkConsent -> CloseView"
    }
}
