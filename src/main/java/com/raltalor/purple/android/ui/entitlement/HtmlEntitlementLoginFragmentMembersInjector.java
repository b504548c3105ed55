package com.raltalor.purple.android.ui.entitlement;

import I5.a_2;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.web.PurpleWebViewContext;

public final class HtmlEntitlementLoginFragmentMembersInjector {

    private final a_2<TrackingManager> trackerProvider;
    private final a_2<ActionUrlManager> actionUrlManagerProvider;
    private final a_2<AppMenuSource> menuManagerProvider;
    private final a_2<PurpleKioskContext> kioskContextProvider;
    private final a_2<AuthenticationResult> actionMenuProvider;
    private final a_2<PurpleWebViewContext> webControllerProvider;

    public HtmlEntitlementLoginFragmentMembersInjector(
        a_2<TrackingManager> trackerProvider,
        a_2<ActionUrlManager> actionUrlManagerProvider,
        a_2<AppMenuSource> menuManagerProvider,
        a_2<PurpleKioskContext> kioskContextProvider,
        a_2<AuthenticationResult> actionMenuProvider,
        a_2<PurpleWebViewContext> webControllerProvider) {

        this.trackerProvider = trackerProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.menuManagerProvider = menuManagerProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.actionMenuProvider = actionMenuProvider;
        this.webControllerProvider = webControllerProvider;
    }

    public static void injectActionUrlManager(HtmlEntitlementLoginFragment instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    public static void injectMenuManager(HtmlEntitlementLoginFragment instance, AppMenuSource appMenuManager) {
        instance.menuManager = appMenuManager;
    }

    public static void injectKioskContext(HtmlEntitlementLoginFragment instance, PurpleKioskContext kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void injectWebController(HtmlEntitlementLoginFragment instance, PurpleWebViewContext purpleWebViewContext) {
        instance.webController = purpleWebViewContext;
    }

    public static void injectActionMenu(HtmlEntitlementLoginFragment instance, AuthenticationResult actionMenu) {
        instance.actionMenu = actionMenu;
    }
}
