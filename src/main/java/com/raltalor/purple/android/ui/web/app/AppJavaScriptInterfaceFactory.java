/*
 * Builds AppJavaScriptInterface instances for a given WebView by pairing the caller's WebView and
 * interactive flag with seven services taken from injected javax.inject providers. The constructor
 * and the static create method only store the providers and do not resolve them. get calls each
 * provider once per invocation and passes the results, in a fixed argument order, to the static
 * newInterface, which runs the AppJavaScriptInterface constructor. Whether two interfaces share a
 * service instance depends on what each provider returns.
 */
package com.raltalor.purple.android.ui.web.app;

import javax.inject.Provider;

import android.webkit.WebView;

import app.di2.AccountService;
import util.DispatcherProvider;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;

public final class AppJavaScriptInterfaceFactory {

    /**
     * Supplies the DispatcherProvider that the interface receives as its settings argument.
     */
    private final Provider<DispatcherProvider> settingsProvider;

    /**
     * Supplies the AccountService, passed second, right after settings.
     */
    private final Provider<AccountService> pageProvider;

    private final Provider<ConnectivityService> connectivityProvider;

    private final Provider<EntitlementManager> entitlementProvider;

    private final Provider<PurchaseManager> purchaseProvider;

    /**
     * Supplies the SubscriptionCodeManager; the PurchaseManager comes from purchaseProvider
     * instead.
     */
    private final Provider<SubscriptionCodeManager> purchaseManagerProvider;

    private final Provider<ActionUrlManager> actionUrlProvider;

    public AppJavaScriptInterfaceFactory(Provider<DispatcherProvider> settingsProvider, Provider<AccountService> pageProvider, Provider<ConnectivityService> connectivityProvider, Provider<EntitlementManager> entitlementProvider, Provider<PurchaseManager> purchaseProvider, Provider<SubscriptionCodeManager> purchaseManagerProvider, Provider<ActionUrlManager> actionUrlProvider) {
        this.settingsProvider = settingsProvider;
        this.pageProvider = pageProvider;
        this.connectivityProvider = connectivityProvider;
        this.entitlementProvider = entitlementProvider;
        this.purchaseProvider = purchaseProvider;
        this.purchaseManagerProvider = purchaseManagerProvider;
        this.actionUrlProvider = actionUrlProvider;
    }

    /**
     * Static equivalent of the constructor; no provider is invoked here, so dependencies are
     * resolved only later, in get.
     */
    public static AppJavaScriptInterfaceFactory create(Provider<DispatcherProvider> settingsProvider, Provider<AccountService> pageProvider, Provider<ConnectivityService> connectivityProvider, Provider<EntitlementManager> entitlementProvider, Provider<PurchaseManager> purchaseProvider, Provider<SubscriptionCodeManager> purchaseManagerProvider, Provider<ActionUrlManager> actionUrlProvider) {
        return new AppJavaScriptInterfaceFactory(settingsProvider, pageProvider, connectivityProvider, entitlementProvider, purchaseProvider, purchaseManagerProvider, actionUrlProvider);
    }

    /**
     * Builds an interface directly from services that are already resolved, so callers holding
     * instances can skip the providers.
     */
    public static AppJavaScriptInterface newInterface(WebView webView, DispatcherProvider settings, AccountService accountService, ConnectivityService connectivity, EntitlementManager entitlementProvider, PurchaseManager purchaseManager, SubscriptionCodeManager manager, ActionUrlManager actionUrlManager, boolean isInteractive) {
        return new AppJavaScriptInterface(webView, settings, accountService, connectivity, entitlementProvider, purchaseManager, manager, actionUrlManager, isInteractive);
    }

    /**
     * Resolves all seven providers on every call, so each returned interface gets whatever the
     * providers yield at that moment, together with the given WebView and interactive flag.
     */
    public AppJavaScriptInterface get(WebView webView, boolean isInteractive) {
        return newInterface(webView, settingsProvider.get(), pageProvider.get(), connectivityProvider.get(), entitlementProvider.get(), purchaseProvider.get(), purchaseManagerProvider.get(), actionUrlProvider.get(), isInteractive);
    }
}
