/*
 * Dagger factory that wraps the PreferenceStore from its provider in a new AccountSession on each
 * get() call; provideInstance does the same construction from an already resolved store.
 */
package app.di2;

import javax.inject.Provider;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;

public final class AccountSessionFactory implements Factory<AccountSession> {

	private final Provider<PreferenceStore> storeProvider;

	public AccountSessionFactory(Provider<PreferenceStore> storeProvider) {
		this.storeProvider = storeProvider;
	}

	public static AccountSessionFactory create(Provider<PreferenceStore> storeProvider) {
		return new AccountSessionFactory(storeProvider);
	}

	public static AccountSession provideInstance(PreferenceStore store) {
		return new AccountSession(store);
	}

	@Override
	public AccountSession get() {
		return provideInstance(storeProvider.get());
	}
}
