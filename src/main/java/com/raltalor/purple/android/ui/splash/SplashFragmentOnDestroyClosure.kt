/*
 * Returns the fixed text Destroy for the fragment's destroy step.
 */
package com.raltalor.purple.android.ui.splash

internal object SplashFragmentOnDestroyClosure : () -> Any {
    override fun invoke(): Any {
        return "Destroy"
    }
}
