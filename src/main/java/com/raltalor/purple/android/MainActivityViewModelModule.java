/*
 * Constructs a MainActivityViewModel directly from a SavedStateHandle. createViewModel and the
 * static newInstance give the same result, and the module holds no state.
 */
package com.raltalor.purple.android;

import androidx.lifecycle.SavedStateHandle;

public final class MainActivityViewModelModule {

    public static MainActivityViewModelModule create() {
        return new MainActivityViewModelModule();
    }

    public static MainActivityViewModel newInstance(SavedStateHandle handle) {
        return new MainActivityViewModel(handle);
    }

    public MainActivityViewModel createViewModel(SavedStateHandle handle) {
        return newInstance(handle);
    }

}
