/*
 * Dagger factory that supplies a DispatcherProvider by calling createDefaultConfig on a
 * CoroutineScopeFactory module. Each get() calls that method again, so nothing is cached here.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import util.DispatcherProvider;

public final class SettingsFactory implements Factory<DispatcherProvider> {
    private final CoroutineScopeFactory module;

    public SettingsFactory(CoroutineScopeFactory module) {
        this.module = module;
    }

    public static SettingsFactory create(CoroutineScopeFactory module) {
        return new SettingsFactory(module);
    }

    public static DispatcherProvider provideSettings(CoroutineScopeFactory module) {
        // A null from createDefaultConfig raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.createDefaultConfig());
    }

    @Override
    public DispatcherProvider get() {
        return provideSettings(module);
    }
}
