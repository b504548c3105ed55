/*
 * Formats the update-request error text around the held exception's message. A null message prints
 * as null.
 */
package com.raltalor.purple.android.ui.splash

internal class SplashFragmentHandleRequiredUpdateClosure4 internal constructor(private val e: Exception) : () -> Any {
    override fun invoke(): Any {
        return "Error requesting Google Play update information: ${e.message}"
    }
}
