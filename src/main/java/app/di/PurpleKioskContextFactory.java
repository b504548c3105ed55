/*
 * Dagger factory that constructs a PurpleKioskContext directly from eleven dependencies, with no
 * module method and no null check. For the kiosk, entitlement, issue content and issue cleanup
 * managers it takes the interface types, the ones KioskManagerFactory, EntitlementManagerFactory,
 * IssueContentManagerFactory and IssueCleanupManagerFactory produce. get resolves every provider
 * on each call and passes the values to newInstance in constructor order.
 */
package app.di;

import android.app.Application;

import com.raltalor.purple.android.catalog.DaggerWorkerFactory;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;

import app.preferences.InitializablePreferenceStore;
import app.stage.factory.KioskConfigurationManager;

import dagger.internal.Factory;

import util.DispatcherProvider;

import device.DeviceIdManager;

import javax.inject.Provider;

public final class PurpleKioskContextFactory implements Factory<PurpleKioskContext> {
  private final Provider<Application> applicationProvider;

  /**
   * Provides the DeviceIdManager passed as the constructor's storage argument.
   */
  private final Provider<DeviceIdManager> storageProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<DaggerWorkerFactory> workerFactoryProvider;

  /**
   * Provides the InitializablePreferenceStore passed as preferenceStore, fifth in order.
   */
  private final Provider<InitializablePreferenceStore> preferencesProvider;

  private final Provider<KioskManager> kioskManagerProvider;

  private final Provider<EntitlementManager> entitlementProvider;

  /**
   * Provides the KioskConfigurationManager passed as settingsManager.
   */
  private final Provider<KioskConfigurationManager> settingsProvider;

  private final Provider<IssueContentManager> contentManagerProvider;

  /**
   * Provides the AppInitializer passed as the constructor's actionUrlManager argument, tenth in
   * order.
   */
  private final Provider<AppInitializer> handlerProvider;

  private final Provider<IssueCleanupManager> cleanupManagerProvider;

  /**
   * Stores the providers only; no dependency is created until get runs.
   */
  public PurpleKioskContextFactory(Provider<Application> applicationProvider,
      Provider<DeviceIdManager> storageProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<DaggerWorkerFactory> workerFactoryProvider,
      Provider<InitializablePreferenceStore> preferencesProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<EntitlementManager> entitlementProvider,
      Provider<KioskConfigurationManager> settingsProvider,
      Provider<IssueContentManager> contentManagerProvider,
      Provider<AppInitializer> handlerProvider,
      Provider<IssueCleanupManager> cleanupManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.storageProvider = storageProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.entitlementProvider = entitlementProvider;
    this.settingsProvider = settingsProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.handlerProvider = handlerProvider;
    this.cleanupManagerProvider = cleanupManagerProvider;
  }

  public static PurpleKioskContextFactory create(Provider<Application> applicationProvider,
      Provider<DeviceIdManager> storageProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<DaggerWorkerFactory> workerFactoryProvider,
      Provider<InitializablePreferenceStore> preferencesProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<EntitlementManager> entitlementProvider,
      Provider<KioskConfigurationManager> settingsProvider,
      Provider<IssueContentManager> contentManagerProvider,
      Provider<AppInitializer> handlerProvider,
      Provider<IssueCleanupManager> cleanupManagerProvider) {
    return new PurpleKioskContextFactory(applicationProvider, storageProvider, dispatcherProvider, workerFactoryProvider, preferencesProvider, kioskManagerProvider, entitlementProvider, settingsProvider, contentManagerProvider, handlerProvider, cleanupManagerProvider);
  }

  /**
   * Parameter order matches the PurpleKioskContext constructor: application, storage, dispatchers,
   * worker factory and preference store, then the kiosk, entitlement, settings, content,
   * initializer and cleanup dependencies.
   */
  public static PurpleKioskContext newInstance(Application application, DeviceIdManager storage,
      DispatcherProvider dispatchers, DaggerWorkerFactory workerFactory,
      InitializablePreferenceStore preferenceStore, KioskManager kioskManager,
      EntitlementManager entitlementManager, KioskConfigurationManager settingsManager,
      IssueContentManager issueContentManager, AppInitializer actionUrlManager,
      IssueCleanupManager issueCleanupManager) {
    return new PurpleKioskContext(application, storage, dispatchers, workerFactory, preferenceStore, kioskManager, entitlementManager, settingsManager, issueContentManager, actionUrlManager, issueCleanupManager);
  }

  @Override
  public PurpleKioskContext get() {
    // Each call asks all eleven providers again, left to right, so the Application is resolved
    // first and the cleanup manager last. An exception from any provider stops the call before the
    // constructor runs.
    return newInstance(applicationProvider.get(), storageProvider.get(), dispatcherProvider.get(), workerFactoryProvider.get(), preferencesProvider.get(), kioskManagerProvider.get(), entitlementProvider.get(), settingsProvider.get(), contentManagerProvider.get(), handlerProvider.get(), cleanupManagerProvider.get());
  }
}
