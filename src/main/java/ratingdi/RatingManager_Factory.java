/*
 * Dagger factory that builds a RatingManager from the preference store, the app configuration
 * manager and the app lifecycle service. The constructor and create() only keep the providers;
 * get() resolves them and passes the results to newInstance(), which calls the RatingManager
 * constructor.
 */
package ratingdi;

import app.preferences.PreferenceStore;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.rating.RatingManager;

import dagger.internal.Factory;

import lifecycle.AppLifecycleService;

import javax.inject.Provider;

public final class RatingManager_Factory implements Factory<RatingManager> {
  /**
   * Field names differ from the types they supply: persistentDataServiceProvider yields the
   * PreferenceStore and appConfigurationManagerProvider yields the AppConfigManager.
   */
  private final Provider<PreferenceStore> persistentDataServiceProvider;

  private final Provider<AppConfigManager> appConfigurationManagerProvider;

  private final Provider<AppLifecycleService> appLifecycleServiceProvider;

  public RatingManager_Factory(Provider<PreferenceStore> persistentDataServiceProvider,
      Provider<AppConfigManager> appConfigurationManagerProvider,
      Provider<AppLifecycleService> appLifecycleServiceProvider) {
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.appConfigurationManagerProvider = appConfigurationManagerProvider;
    this.appLifecycleServiceProvider = appLifecycleServiceProvider;
  }

  @Override
  public RatingManager get() {
    // Each call makes a new RatingManager, asking the three providers left to right.
    return newInstance(persistentDataServiceProvider.get(), appConfigurationManagerProvider.get(), appLifecycleServiceProvider.get());
  }

  public static RatingManager_Factory create(Provider<PreferenceStore> persistentDataServiceProvider,
      Provider<AppConfigManager> appConfigurationManagerProvider,
      Provider<AppLifecycleService> appLifecycleServiceProvider) {
    return new RatingManager_Factory(persistentDataServiceProvider, appConfigurationManagerProvider, appLifecycleServiceProvider);
  }

  public static RatingManager newInstance(PreferenceStore persistentDataService,
      AppConfigManager appConfigurationManager, AppLifecycleService appLifecycleService) {
    // The order must match RatingManager's constructor: preferences, then configuration, then
    // lifecycle.
    return new RatingManager(persistentDataService, appConfigurationManager, appLifecycleService);
  }
}
