package com.raltalor.purple.android.ui.entitlement

import com.raltalor.purple.android.entitlement.LoginMode

/**
 * Makes the login screen's view model for the [LoginMode] the screen was opened with (the component's assisted
 * factory, implemented by [HtmlEntitlementLoginViewModelFactory_Impl]).
 */
interface HtmlEntitlementLoginViewModelFactory {

    fun create(loginMode: LoginMode): HtmlEntitlementLoginFragmentViewModel
}
