/*
 * Creates MainActivityViewModel instances from a SavedStateHandle by delegating to
 * MainActivityViewModelModule.createViewModel. create(module) wraps one new instance in an
 * InstanceFactory, so every get() on that provider returns the same factory object.
 */
package com.raltalor.purple.android;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class MainActivityViewModelFactory2 implements MainActivityViewModelFactory {
    private final MainActivityViewModelModule module;

    MainActivityViewModelFactory2(MainActivityViewModelModule module) {
        this.module = module;
    }

    public static Provider<MainActivityViewModelFactory> create(MainActivityViewModelModule module) {
        return InstanceFactory.create(new MainActivityViewModelFactory2(module));
    }

    @Override
    public MainActivityViewModel create(SavedStateHandle handle) {
        return module.createViewModel(handle);
    }
}
