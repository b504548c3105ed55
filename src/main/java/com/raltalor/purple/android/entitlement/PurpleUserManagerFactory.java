/*
 * Dagger factory for PurpleUserManager: get() pulls a PreferenceStore from the stored provider and
 * passes it to newInstance, which calls the constructor, so each get() builds a new manager;
 * create is a static route to the constructor.
 */
package com.raltalor.purple.android.entitlement;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurpleUserManagerFactory implements Factory<PurpleUserManager> {
    private final Provider<PreferenceStore> userProvider;

    public PurpleUserManagerFactory(Provider<PreferenceStore> userProvider) {
        this.userProvider = userProvider;
    }

    public static PurpleUserManagerFactory create( Provider<PreferenceStore> userProvider) {
        return new PurpleUserManagerFactory(userProvider);
    }

    public static PurpleUserManager newInstance(PreferenceStore user) {
        return new PurpleUserManager(user);
    }

    @Override
    public PurpleUserManager get() {
        return newInstance(userProvider.get());
    }
}
