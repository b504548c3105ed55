/*
 * Sets the settings data store and the tracking manager on a TrackingPreference by two independent
 * static field writes; the constructor only keeps the providers.
 */
package com.raltalor.purple.android.ui.settings;

import javax.inject.Provider;

import com.raltalor.purple.android.tracking.TrackingManager;

public final class TrackingPreferenceMembersInjector {

    private final Provider<SettingsManagerDataStore> settingsStoreProvider;
    private final Provider<TrackingManager> trackerProvider;

    public TrackingPreferenceMembersInjector(Provider<SettingsManagerDataStore> settingsStoreProvider, Provider<TrackingManager> trackerProvider) {
        this.settingsStoreProvider = settingsStoreProvider;
        this.trackerProvider = trackerProvider;
    }

    public static void injectSettingsStore(TrackingPreference instance, SettingsManagerDataStore settingsManagerDataStore) {
        instance.settingsManagerDataStore = settingsManagerDataStore;
    }

    /**
     * Assigns without a null check, and a later call replaces the earlier value; a null instance
     * throws NullPointerException.
     */
    public static void injectTracker(TrackingPreference instance, TrackingManager trackingManager) {
        instance.trackingManager = trackingManager;
    }
}
