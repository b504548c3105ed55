package com.raltalor.purple.android.ui.entitlement

import androidx.lifecycle.H_2

private class ViewModelCreator(private val fragment: HtmlEntitlementLoginFragment) :
    (H_2) -> HtmlEntitlementLoginFragmentViewModel {
    override fun invoke(it: H_2): HtmlEntitlementLoginFragmentViewModel {
        return fragment.viewModelFactory.create(HtmlEntitlementLoginFragment.navArgsAccess(fragment).getLoginArgument())
    }
}
