package com.raltalor.purple.android;

import androidx.lifecycle.H_2;

public final class MainActivityViewModelModule {

    public static MainActivityViewModelModule create() {
        return new MainActivityViewModelModule();
    }

    public static MainActivityViewModel newInstance(H_2 handle) {
        return new MainActivityViewModel(handle);
    }

    public MainActivityViewModel createViewModel(H_2 handle) {
        return newInstance(handle);
    }

}
