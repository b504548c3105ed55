/*
 * Supplies a WebFragment with its menu source, resource store, connectivity service, kiosk context
 * and web-view context by writing each one straight into a fragment field. The static methods need
 * no injector instance and may run in any order, each overwriting its field. The constructor only
 * keeps six providers and resolves none of them.
 */
package com.raltalor.purple.android.ui.web;

import javax.inject.Provider;

import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.tracking.TrackingManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link WebFragment}.
 */
public final class WebFragmentInjector {
    private final Provider<ResourceStore> resourcesManagerProvider;
    private final Provider<AppMenuSource> menuSourceProvider;
    private final Provider<TrackingManager> trackingManagerProvider;
    private final Provider<KioskContext> kioskContextProvider;
    private final Provider<PurpleWebViewContext> webViewContextProvider;
    private final Provider<ConnectivityService> connectivityServiceProvider;

    /**
     * Parameter order differs from field order. Every provider has a different type argument, so a
     * misplaced argument fails to compile. The parameter trackingHelperProvider is kept as
     * trackingManagerProvider.
     */
    public WebFragmentInjector(
        Provider<TrackingManager> trackingHelperProvider,
        Provider<KioskContext> kioskContextProvider,
        Provider<ConnectivityService> connectivityServiceProvider,
        Provider<AppMenuSource> menuSourceProvider,
        Provider<ResourceStore> resourcesManagerProvider,
        Provider<PurpleWebViewContext> webViewContextProvider
    ) {
        this.trackingManagerProvider = trackingHelperProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.connectivityServiceProvider = connectivityServiceProvider;
        this.menuSourceProvider = menuSourceProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.webViewContextProvider = webViewContextProvider;
    }

    /**
     * Going by the code, the AppMenuSource lands in the fragment field named appMenuManager. There
     * is no null check here or in the other inject methods.
     */
    public static void injectMenu(WebFragment fragment, AppMenuSource appMenu) {
        fragment.appMenuManager = appMenu;
    }

    public static void injectResourcesManager(WebFragment fragment, ResourceStore appResourcesManager) {
        fragment.appResourcesManager = appResourcesManager;
    }

    /**
     * Writes the ConnectivityService into the fragment's connectivityService field.
     */
    public static void injectConnectivity(WebFragment fragment, ConnectivityService connectivityService) {
        fragment.connectivityService = connectivityService;
    }

    public static void injectKioskContext(WebFragment fragment, KioskContext kioskContext) {
        fragment.kioskContext = kioskContext;
    }

    /**
     * Going by the code, this stores a PurpleWebViewContext, not a factory, in the
     * purpleWebViewContext field.
     */
    public static void injectWebViewFactory(WebFragment fragment, PurpleWebViewContext purpleWebViewContext) {
        fragment.purpleWebViewContext = purpleWebViewContext;
    }
}
