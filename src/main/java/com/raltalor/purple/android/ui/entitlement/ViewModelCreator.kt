/*
 * Builds the login view model from the fragment's factory and the login mode in fragment.args,
 * ignoring the supplied saved-state handle.
 */
package com.raltalor.purple.android.ui.entitlement

import androidx.lifecycle.SavedStateHandle

internal class ViewModelCreator(private val fragment: HtmlEntitlementLoginFragment) :
    (SavedStateHandle) -> HtmlEntitlementLoginFragmentViewModel {
    override fun invoke(it: SavedStateHandle): HtmlEntitlementLoginFragmentViewModel {
        return fragment.viewModelFactory.create(fragment.args.loginMode)
    }
}
