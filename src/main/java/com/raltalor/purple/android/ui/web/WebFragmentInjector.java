package com.raltalor.purple.android.ui.web;

import I5.a_2;

import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.tracking.TrackingManager;

/**
 * Injector that provides helper methods to help the injection of fields inside the {@link WebFragment}.
 */
public final class WebFragmentInjector {
    private final a_2<ResourceStore> resourcesManagerProvider;
    private final a_2<AppMenuSource> menuSourceProvider;
    private final a_2<TrackingManager> trackingManagerProvider;
    private final a_2<KioskContext> kioskContextProvider;
    private final a_2<PurpleWebViewContext> webViewContextProvider;
    private final a_2<ConnectivityService> connectivityServiceProvider;

    public WebFragmentInjector(
        a_2<TrackingManager> trackingHelperProvider,
        a_2<KioskContext> kioskContextProvider,
        a_2<ConnectivityService> connectivityServiceProvider,
        a_2<AppMenuSource> menuSourceProvider,
        a_2<ResourceStore> resourcesManagerProvider,
        a_2<PurpleWebViewContext> webViewContextProvider
    ) {
        this.trackingManagerProvider = trackingHelperProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.connectivityServiceProvider = connectivityServiceProvider;
        this.menuSourceProvider = menuSourceProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.webViewContextProvider = webViewContextProvider;
    }

    public static void injectMenu(WebFragment fragment, AppMenuSource appMenu) {
        fragment.appMenuManager = appMenu;
    }

    public static void injectResourcesManager(WebFragment fragment, ResourceStore appResourcesManager) {
        fragment.appResourcesManager = appResourcesManager;
    }

    public static void injectConnectivity(WebFragment fragment, ConnectivityService connectivityService) {
        fragment.connectivityService = connectivityService;
    }

    public static void injectKioskContext(WebFragment fragment, KioskContext kioskContext) {
        fragment.kioskContext = kioskContext;
    }

    public static void injectWebViewFactory(WebFragment fragment, PurpleWebViewContext purpleWebViewContext) {
        fragment.purpleWebViewContext = purpleWebViewContext;
    }
}
