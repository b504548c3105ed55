package com.raltalor.purple.android.ui.entitlement;

import I5.a_2;

import app.stage.factory.KioskConfigurationManager;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.KioskManager;

public final class HtmlEntitlementLoginFragmentViewModelFactory {

    private final a_2<KioskConfigurationManager> authProvider;
    private final a_2<KioskManager> kioskManagerProvider;
    private final a_2<EntitlementManager> entitlementManagerProvider;

    public HtmlEntitlementLoginFragmentViewModelFactory(
        a_2<KioskConfigurationManager> authProvider,
        a_2<KioskManager> kioskManagerProvider,
        a_2<EntitlementManager> entitlementManagerProvider) {

        this.authProvider = authProvider;
        this.kioskManagerProvider = kioskManagerProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
    }

    public static HtmlEntitlementLoginFragmentViewModelFactory createFactory(
        a_2<KioskConfigurationManager> authProvider,
        a_2<KioskManager> kioskManagerProvider,
        a_2<EntitlementManager> entitlementManagerProvider) {

        return new HtmlEntitlementLoginFragmentViewModelFactory(authProvider, kioskManagerProvider, entitlementManagerProvider);
    }

    public static HtmlEntitlementLoginFragmentViewModel newInstance(
        KioskConfigurationManager auth,
        KioskManager kioskManager,
        EntitlementManager entitlementManager,
        LoginMode loginMode) {
        return new HtmlEntitlementLoginFragmentViewModel(auth, kioskManager, entitlementManager, loginMode);
    }

    public HtmlEntitlementLoginFragmentViewModel createViewModel(LoginMode loginMode) {
        return newInstance(authProvider.get(), kioskManagerProvider.get(), entitlementManagerProvider.get(), loginMode);
    }
}
