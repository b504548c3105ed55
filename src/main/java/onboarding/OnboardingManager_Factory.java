/*
 * Dagger factory for OnboardingManager that supplies the three collaborators it combines. The app
 * configuration gives the current app version, the string lookup gives the onboarding URL, and the
 * preference store holds the version whose onboarding was completed. The constructor and create()
 * only store the providers; they are resolved in get().
 */
package onboarding;

import app.preferences.PreferenceStore;

import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.config.StringLookup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingManager_Factory implements Factory<OnboardingManager> {
  private final Provider<AppConfigProvider> appConfigProvider;

  private final Provider<StringLookup> dynamicConfigProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public OnboardingManager_Factory(Provider<AppConfigProvider> appConfigProvider,
      Provider<StringLookup> dynamicConfigProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.appConfigProvider = appConfigProvider;
    this.dynamicConfigProvider = dynamicConfigProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public OnboardingManager get() {
    // Builds a new OnboardingManager on each call; the StringLookup from dynamicConfigProvider
    // becomes its dynamicConfig.
    return newInstance(appConfigProvider.get(), dynamicConfigProvider.get(), preferenceStoreProvider.get());
  }

  public static OnboardingManager_Factory create(Provider<AppConfigProvider> appConfigProvider,
      Provider<StringLookup> dynamicConfigProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new OnboardingManager_Factory(appConfigProvider, dynamicConfigProvider, preferenceStoreProvider);
  }

  /**
   * The argument order must match OnboardingManager's constructor: app configuration, then lookup,
   * then preference store.
   */
  public static OnboardingManager newInstance(AppConfigProvider appConfigProvider,
      StringLookup dynamicConfig, PreferenceStore preferenceStore) {
    return new OnboardingManager(appConfigProvider, dynamicConfig, preferenceStore);
  }
}
