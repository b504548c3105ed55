/*
 * Dagger factory that builds PurpleIssueContentManager by calling its constructor directly from
 * nine dependencies, with no module method and no null check. get asks every provider on each call
 * and passes the values to newInstance in constructor order, so each call yields a new manager.
 * newInstance can also be used on its own with values the caller already holds.
 */
package app.di;

import com.raltalor.purple.android.config.SettingsStore;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager;
import com.raltalor.purple.android.tracking.TrackingManager;

import app.stage.factory.KioskConfigurationManager;

import content.storage.ContentManager;
import content.storage.DownloadableIssueService;
import content.storage.RequestFactory;

import dagger.internal.Factory;

import util.DispatcherProvider;

import javax.inject.Provider;

public final class PurpleIssueContentManagerFactory implements Factory<PurpleIssueContentManager> {
  /**
   * Provides the ContentManager passed as the constructor's first argument, repository.
   */
  private final Provider<ContentManager> repositoryProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  /**
   * Provides the KioskConfigurationManager that becomes the settingsManager argument.
   */
  private final Provider<KioskConfigurationManager> settingsProvider;

  /**
   * Provides the SettingsStore, passed directly after the KioskConfigurationManager.
   */
  private final Provider<SettingsStore> configProvider;

  private final Provider<TrackingManager> trackingProvider;

  /**
   * Supplies the DownloadableIssueService interface; which implementation arrives depends on the
   * component's binding for that type.
   */
  private final Provider<DownloadableIssueService> downloadServiceProvider;

  private final Provider<ConnectivityService> connectivityProvider;

  /**
   * Provides the RequestFactory passed as requestFactory, second to last.
   */
  private final Provider<RequestFactory> registryProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public PurpleIssueContentManagerFactory(Provider<ContentManager> repositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<KioskConfigurationManager> settingsProvider, Provider<SettingsStore> configProvider,
      Provider<TrackingManager> trackingProvider,
      Provider<DownloadableIssueService> downloadServiceProvider,
      Provider<ConnectivityService> connectivityProvider,
      Provider<RequestFactory> registryProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
    this.trackingProvider = trackingProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.connectivityProvider = connectivityProvider;
    this.registryProvider = registryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static PurpleIssueContentManagerFactory create(
      Provider<ContentManager> repositoryProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<KioskConfigurationManager> settingsProvider, Provider<SettingsStore> configProvider,
      Provider<TrackingManager> trackingProvider,
      Provider<DownloadableIssueService> downloadServiceProvider,
      Provider<ConnectivityService> connectivityProvider,
      Provider<RequestFactory> registryProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new PurpleIssueContentManagerFactory(repositoryProvider, entitlementManagerProvider,
        settingsProvider, configProvider, trackingProvider, downloadServiceProvider,
        connectivityProvider, registryProvider, dispatcherProvider);
  }

  /**
   * The parameter order mirrors the PurpleIssueContentManager constructor, so a change to that
   * constructor must be matched both here and in get.
   */
  public static PurpleIssueContentManager newInstance(ContentManager repository,
      EntitlementManager entitlementManager, KioskConfigurationManager settingsManager,
      SettingsStore settingsStore, TrackingManager trackingManager,
      DownloadableIssueService downloadableIssueService, ConnectivityService connectivityService,
      RequestFactory requestFactory, DispatcherProvider dispatchers) {
    return new PurpleIssueContentManager(repository, entitlementManager, settingsManager,
        settingsStore, trackingManager, downloadableIssueService, connectivityService,
        requestFactory, dispatchers);
  }

  @Override
  public PurpleIssueContentManager get() {
    // Resolves all nine providers left to right on every call, so unscoped dependencies are built
    // again for each new manager.
    return newInstance(repositoryProvider.get(), entitlementManagerProvider.get(), settingsProvider.get(), configProvider.get(), trackingProvider.get(), downloadServiceProvider.get(), connectivityProvider.get(), registryProvider.get(), dispatcherProvider.get());
  }
}
