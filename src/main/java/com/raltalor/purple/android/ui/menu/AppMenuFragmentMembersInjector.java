/*
 * Writes an AppMenuFragment's dependencies: the action URL manager, the menu source, the resources
 * manager and a ViewModelFactory for AppMenuFragmentViewModel. The constructor stores five
 * providers as given. The four static methods each take an already-resolved object and make one
 * field write, so they can run in any order, and nothing checks for null.
 */
package com.raltalor.purple.android.ui.menu;

import javax.inject.Provider;

import injection.ViewModelFactory;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.tracking.TrackingManager;

public final class AppMenuFragmentMembersInjector {

    private final Provider<TrackingManager> trackerProvider;
    private final Provider<AppMenuSource> menuProvider;
    private final Provider<PurpleAppResourcesManager> resourcesManagerProvider;
    private final Provider<ActionUrlManager> actionUrlManagerProvider;
    /**
     * Wraps the factory type, not the view model itself; injectViewModelFactory below receives the
     * same ViewModelFactory type directly.
     */
    private final Provider<ViewModelFactory<AppMenuFragmentViewModel>> viewModelFactoryProvider;

    public AppMenuFragmentMembersInjector(
        Provider<TrackingManager> trackerProvider,
        Provider<AppMenuSource> menuProvider,
        Provider<PurpleAppResourcesManager> resourcesManagerProvider,
        Provider<ActionUrlManager> actionUrlManagerProvider,
        Provider<ViewModelFactory<AppMenuFragmentViewModel>> viewModelFactoryProvider) {

        this.trackerProvider = trackerProvider;
        this.menuProvider = menuProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectActionUrlManager(AppMenuFragment instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    /**
     * Named for a menu manager, but it takes an AppMenuSource and stores it in appMenuManager.
     */
    public static void injectMenuManager(AppMenuFragment instance, AppMenuSource menuManager) {
        instance.appMenuManager = menuManager;
    }

    /**
     * Stores into appResourcesManager, which must be visible to this package for the write to
     * compile.
     */
    public static void injectResourcesManager(AppMenuFragment instance, PurpleAppResourcesManager resourcesManager) {
        instance.appResourcesManager = resourcesManager;
    }

    public static void injectViewModelFactory(
        AppMenuFragment instance,
        ViewModelFactory<AppMenuFragmentViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
