/*
 * Builds HtmlEntitlementLoginFragmentViewModel instances that need three app services plus a
 * LoginMode known only at call time. The services arrive as providers held by the instance.
 * createViewModel pulls one value from each provider and forwards them, with the caller's mode, to
 * the static newInstance, the only place the view model constructor is called. This factory
 * implements no Factory interface, since the LoginMode argument could not pass through a
 * no-argument get().
 */
package com.raltalor.purple.android.ui.entitlement;

import javax.inject.Provider;

import app.stage.factory.KioskConfigurationManager;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.KioskManager;

public final class HtmlEntitlementLoginFragmentViewModelFactory {

    private final Provider<KioskConfigurationManager> authProvider;
    private final Provider<KioskManager> kioskManagerProvider;
    private final Provider<EntitlementManager> entitlementManagerProvider;

    public HtmlEntitlementLoginFragmentViewModelFactory(
        Provider<KioskConfigurationManager> authProvider,
        Provider<KioskManager> kioskManagerProvider,
        Provider<EntitlementManager> entitlementManagerProvider) {

        this.authProvider = authProvider;
        this.kioskManagerProvider = kioskManagerProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
    }

    public static HtmlEntitlementLoginFragmentViewModelFactory createFactory(
        Provider<KioskConfigurationManager> authProvider,
        Provider<KioskManager> kioskManagerProvider,
        Provider<EntitlementManager> entitlementManagerProvider) {

        return new HtmlEntitlementLoginFragmentViewModelFactory(authProvider, kioskManagerProvider, entitlementManagerProvider);
    }

    public static HtmlEntitlementLoginFragmentViewModel newInstance(
        KioskConfigurationManager auth,
        KioskManager kioskManager,
        EntitlementManager entitlementManager,
        LoginMode loginMode) {
        return new HtmlEntitlementLoginFragmentViewModel(auth, kioskManager, entitlementManager, loginMode);
    }

    /**
     * Asks every provider again on each call, so whether the three services are shared depends on
     * those providers. For example, two calls with different modes yield two distinct view models.
     */
    public HtmlEntitlementLoginFragmentViewModel createViewModel(LoginMode loginMode) {
        return newInstance(authProvider.get(), kioskManagerProvider.get(), entitlementManagerProvider.get(), loginMode);
    }
}
