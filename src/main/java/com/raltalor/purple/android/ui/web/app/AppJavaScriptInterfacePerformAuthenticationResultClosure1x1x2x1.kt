/*
 * Builds debug text that reports the lifecycle state seen while waiting to reach CREATED.
 */
package com.raltalor.purple.android.ui.web.app

import androidx.lifecycle.Lifecycle

internal class AppJavaScriptInterfacePerformAuthenticationResultClosure1x1x2x1(
    private val state: Lifecycle.State
) : () -> Any? {
    override fun invoke(): Any? = "Waiting for CREATED state, currently: $state"
}
