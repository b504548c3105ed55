/*
 * Reacts to view-model events by logging each one, then navigating home, finishing the host
 * activity or continuing to the kiosk.
 */
package com.raltalor.purple.android.ui.entitlement

import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(private val fragment: HtmlEntitlementLoginFragment) :
    FlowCollector<HtmlEntitlementLoginFragmentViewModel.Event> {
    override suspend fun emit(value: HtmlEntitlementLoginFragmentViewModel.Event) {
        HtmlEntitlementLoginFragment.logger.debug(OnEventCallback(value))
        when (value) {
            HtmlEntitlementLoginFragmentViewModel.Event.Finish -> fragment.navigateToHome()
            // Restart finishes the whole host activity, not just this fragment.
            HtmlEntitlementLoginFragmentViewModel.Event.Restart -> fragment.requireActivity().finish()
            HtmlEntitlementLoginFragmentViewModel.Event.Proceed -> fragment.continueToKiosk()
        }
    }
}
