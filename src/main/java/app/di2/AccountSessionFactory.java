package app.di2;

import I5.a_2;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;

public final class AccountSessionFactory implements Factory<AccountSession> {

	private final a_2<PreferenceStore> storeProvider;

	public AccountSessionFactory(a_2<PreferenceStore> storeProvider) {
		this.storeProvider = storeProvider;
	}

	public static AccountSessionFactory create(a_2<PreferenceStore> storeProvider) {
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
