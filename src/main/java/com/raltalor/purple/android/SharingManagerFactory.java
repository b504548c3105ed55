/*
 * Builds a SharingManager from an AppConfigProvider and a StringLookup through
 * AppServiceModule.provideSharingManager. Both inputs are fetched from their providers on every
 * get() call. No result is kept, so two calls make two module calls.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.config.StringLookup;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharingManagerFactory implements Factory<SharingManager> {
  private final AppServiceModule component;

  /**
   * Carries an AppConfigProvider, while sharingSettingsProvider carries a StringLookup. The type
   * of each field, not its name, is what the module receives.
   */
  private final Provider<AppConfigProvider> sharingConfigProvider;

  private final Provider<StringLookup> sharingSettingsProvider;

  public SharingManagerFactory(
      AppServiceModule component,
      Provider<AppConfigProvider> sharingConfigProvider,
      Provider<StringLookup> sharingSettingsProvider) {
    this.component = component;
    this.sharingConfigProvider = sharingConfigProvider;
    this.sharingSettingsProvider = sharingSettingsProvider;
  }

  public static SharingManagerFactory create(
      AppServiceModule component,
      Provider<AppConfigProvider> sharingConfigProvider,
      Provider<StringLookup> sharingSettingsProvider) {
    return new SharingManagerFactory(component, sharingConfigProvider, sharingSettingsProvider);
  }

  /**
   * The parameter types differ, so swapped arguments do not compile. A null SharingManager throws
   * NullPointerException.
   */
  public static SharingManager provideSharingManager(
      AppServiceModule instance, AppConfigProvider sharingConfig, StringLookup sharingSettings) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSharingManager(sharingConfig, sharingSettings));
  }

  @Override
  public SharingManager get() {
    return provideSharingManager(
        component, sharingConfigProvider.get(), sharingSettingsProvider.get());
  }
}
