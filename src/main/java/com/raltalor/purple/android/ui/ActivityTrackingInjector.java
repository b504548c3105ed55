/*
 * Sets a ComponentFragment's trackingManager field through the static injectTracker, which needs
 * that field to be accessible from this package; the constructor only stores a TrackingManager
 * provider.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.tracking.TrackingManager;

import javax.inject.Provider;

public final class ActivityTrackingInjector {
    private final Provider<TrackingManager> trackerProvider;

    public ActivityTrackingInjector(Provider<TrackingManager> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static void injectTracker(ComponentFragment instance, TrackingManager tracker) {
        instance.trackingManager = tracker;
    }
}
