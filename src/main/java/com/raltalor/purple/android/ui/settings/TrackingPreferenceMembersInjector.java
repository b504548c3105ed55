package com.raltalor.purple.android.ui.settings;

import I5.a_2;

import com.raltalor.purple.android.tracking.TrackingManager;

public final class TrackingPreferenceMembersInjector {

    private final a_2<SettingsManagerDataStore> settingsStoreProvider;
    private final a_2<TrackingManager> trackerProvider;

    public TrackingPreferenceMembersInjector(a_2<SettingsManagerDataStore> settingsStoreProvider, a_2<TrackingManager> trackerProvider) {
        this.settingsStoreProvider = settingsStoreProvider;
        this.trackerProvider = trackerProvider;
    }

    public static void injectSettingsStore(TrackingPreference instance, SettingsManagerDataStore settingsManagerDataStore) {
        instance.settingsStore = settingsManagerDataStore;
    }

    public static void injectTracker(TrackingPreference instance, TrackingManager trackingManager) {
        instance.tracker = trackingManager;
    }
}
