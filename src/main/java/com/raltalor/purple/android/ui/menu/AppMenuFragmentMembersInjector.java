package com.raltalor.purple.android.ui.menu;

import I5.a_2;

import app.injection.ViewModelProvider;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.tracking.TrackingManager;

public final class AppMenuFragmentMembersInjector {

    private final a_2<TrackingManager> trackerProvider;
    private final a_2<AppMenuSource> menuProvider;
    private final a_2<PurpleAppResourcesManager> resourcesManagerProvider;
    private final a_2<ActionUrlManager> actionUrlManagerProvider;
    private final a_2<ViewModelProvider<AppMenuFragmentViewModel>> viewModelFactoryProvider;

    public AppMenuFragmentMembersInjector(
        a_2<TrackingManager> trackerProvider,
        a_2<AppMenuSource> menuProvider,
        a_2<PurpleAppResourcesManager> resourcesManagerProvider,
        a_2<ActionUrlManager> actionUrlManagerProvider,
        a_2<ViewModelProvider<AppMenuFragmentViewModel>> viewModelFactoryProvider) {

        this.trackerProvider = trackerProvider;
        this.menuProvider = menuProvider;
        this.resourcesManagerProvider = resourcesManagerProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static void injectActionUrlManager(AppMenuFragment instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    public static void injectMenuManager(AppMenuFragment instance, AppMenuSource menuManager) {
        instance.menuManager = menuManager;
    }

    public static void injectResourcesManager(AppMenuFragment instance, PurpleAppResourcesManager resourcesManager) {
        instance.resourcesManager = resourcesManager;
    }

    public static void injectViewModelFactory(
        AppMenuFragment instance,
        ViewModelProvider<AppMenuFragmentViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
