/*
 * Assigns collaborators to an HtmlEntitlementLoginFragment: action URL handling, the app menu
 * source, the kiosk context, a web view context and a view model factory. The constructor keeps
 * six providers as given. Each of the five static methods writes one passed-in object straight
 * into one fragment field, so callers can apply them in any order, and a null argument is stored
 * as null.
 */
package com.raltalor.purple.android.ui.entitlement;

import javax.inject.Provider;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.web.PurpleWebViewContext;

public final class HtmlEntitlementLoginFragmentMembersInjector {

    private final Provider<TrackingManager> trackerProvider;
    private final Provider<ActionUrlManager> actionUrlManagerProvider;
    private final Provider<AppMenuSource> menuManagerProvider;
    private final Provider<PurpleKioskContext> kioskContextProvider;
    /**
     * Typed for HtmlEntitlementLoginViewModelFactory, not for the
     * HtmlEntitlementLoginFragmentViewModelFactory class in this package; injectActionMenu takes
     * the same type.
     */
    private final Provider<HtmlEntitlementLoginViewModelFactory> actionMenuProvider;
    private final Provider<PurpleWebViewContext> webControllerProvider;

    public HtmlEntitlementLoginFragmentMembersInjector(
        Provider<TrackingManager> trackerProvider,
        Provider<ActionUrlManager> actionUrlManagerProvider,
        Provider<AppMenuSource> menuManagerProvider,
        Provider<PurpleKioskContext> kioskContextProvider,
        Provider<HtmlEntitlementLoginViewModelFactory> actionMenuProvider,
        Provider<PurpleWebViewContext> webControllerProvider) {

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
        instance.appMenuManager = appMenuManager;
    }

    /**
     * Takes the PurpleKioskContext type, whereas the AppInfoFragment injector accepts a plain
     * KioskContext.
     */
    public static void injectKioskContext(HtmlEntitlementLoginFragment instance, PurpleKioskContext kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void injectWebController(HtmlEntitlementLoginFragment instance, PurpleWebViewContext purpleWebViewContext) {
        instance.purpleWebViewContext = purpleWebViewContext;
    }

    /**
     * Despite its name, this writes into the fragment's viewModelFactory field, which must stay
     * non-private for the assignment to compile.
     */
    public static void injectActionMenu(HtmlEntitlementLoginFragment instance, HtmlEntitlementLoginViewModelFactory actionMenu) {
        instance.viewModelFactory = actionMenu;
    }
}
