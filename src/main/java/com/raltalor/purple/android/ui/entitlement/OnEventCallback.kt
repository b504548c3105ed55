/*
 * Each call returns "ViewModel event: " followed by the event's string form.
 */
package com.raltalor.purple.android.ui.entitlement

internal class OnEventCallback(private val event: HtmlEntitlementLoginFragmentViewModel.Event) : () -> String {
    override fun invoke(): String = "ViewModel event: $event"
}
