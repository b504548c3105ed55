/*
 * Dagger factory for TrackingNotifierImpl that needs no dependencies: create returns one shared
 * factory, while get() and newInstance construct a new TrackingNotifierImpl on every call.
 */
package com.raltalor.purple.android.tracking;

import dagger.internal.Factory;

public final class AnalyticsTrackerFactory implements Factory<TrackingNotifierImpl> {
    public static AnalyticsTrackerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static TrackingNotifierImpl newInstance() {
        return new TrackingNotifierImpl();
    }

    @Override
    public TrackingNotifierImpl get() {
        return newInstance();
    }

    // Holder idiom: the shared factory instance is created on first use
    private static final class InstanceHolder {
        private static final AnalyticsTrackerFactory INSTANCE = new AnalyticsTrackerFactory();

        static AnalyticsTrackerFactory getInstance() {
            return INSTANCE;
        }
    }
}
