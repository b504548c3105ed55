package app.di;

import android.app.Application;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.DefaultKioskManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore;
import com.raltalor.purple.android.tracking.TrackingManager;

import app.di2.AccountService;
import app.preferences.PreferenceStore;
import content.storage.DownloadableIssueService;
import dagger.internal.Factory;
import dispatchers.DispatcherProvider;
import inject.InstanceProvider;
import lifecycle.AppLifecycleService;

public final class DefaultKioskManagerFactory implements Factory<DefaultKioskManager> {
  private final InstanceProvider<AccountService> kioskManagerConfigProvider;

  private final InstanceProvider<PurchaseManager> purchaseManagerProvider;

  private final InstanceProvider<SubscriptionCodeManager> purchaseStateStoreProvider;

  private final InstanceProvider<GraphQLCatalogRepository> catalogRepositoryProvider;

  private final InstanceProvider<AppLifecycleService> bookmarksConfigProvider;

  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<IssueContentManager> issueContentManagerProvider;

  private final InstanceProvider<EntitlementManager> entitlementManagerProvider;

  private final InstanceProvider<SoftBookmarkStore> softBookmarkStoreProvider;

  private final InstanceProvider<DownloadableIssueService> downloadableIssueServiceProvider;

  private final InstanceProvider<TrackingManager> trackingManagerProvider;

  private final InstanceProvider<DispatcherProvider> dispatcherProviderProvider;

  private final InstanceProvider<PreferenceStore> appStateProvider;

  public DefaultKioskManagerFactory(InstanceProvider<AccountService> kioskManagerConfigProvider,
      InstanceProvider<PurchaseManager> purchaseManagerProvider,
      InstanceProvider<SubscriptionCodeManager> purchaseStateStoreProvider,
      InstanceProvider<GraphQLCatalogRepository> catalogRepositoryProvider,
      InstanceProvider<AppLifecycleService> bookmarksConfigProvider,
      InstanceProvider<Application> applicationProvider,
      InstanceProvider<IssueContentManager> issueContentManagerProvider,
      InstanceProvider<EntitlementManager> entitlementManagerProvider,
      InstanceProvider<SoftBookmarkStore> softBookmarkStoreProvider,
      InstanceProvider<DownloadableIssueService> downloadableIssueServiceProvider,
      InstanceProvider<TrackingManager> trackingManagerProvider,
      InstanceProvider<DispatcherProvider> dispatcherProviderProvider,
      InstanceProvider<PreferenceStore> appStateProvider) {
    this.kioskManagerConfigProvider = kioskManagerConfigProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.purchaseStateStoreProvider = purchaseStateStoreProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.bookmarksConfigProvider = bookmarksConfigProvider;
    this.applicationProvider = applicationProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.softBookmarkStoreProvider = softBookmarkStoreProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.appStateProvider = appStateProvider;
  }

  public static DefaultKioskManagerFactory create(
      InstanceProvider<AccountService> kioskManagerConfigProvider,
      InstanceProvider<PurchaseManager> purchaseManagerProvider,
      InstanceProvider<SubscriptionCodeManager> purchaseStateStoreProvider,
      InstanceProvider<GraphQLCatalogRepository> catalogRepositoryProvider,
      InstanceProvider<AppLifecycleService> bookmarksConfigProvider,
      InstanceProvider<Application> applicationProvider,
      InstanceProvider<IssueContentManager> issueContentManagerProvider,
      InstanceProvider<EntitlementManager> entitlementManagerProvider,
      InstanceProvider<SoftBookmarkStore> softBookmarkStoreProvider,
      InstanceProvider<DownloadableIssueService> downloadableIssueServiceProvider,
      InstanceProvider<TrackingManager> trackingManagerProvider,
      InstanceProvider<DispatcherProvider> dispatcherProviderProvider,
      InstanceProvider<PreferenceStore> appStateProvider) {
    return new DefaultKioskManagerFactory(kioskManagerConfigProvider, purchaseManagerProvider, purchaseStateStoreProvider, catalogRepositoryProvider, bookmarksConfigProvider, applicationProvider, issueContentManagerProvider, entitlementManagerProvider, softBookmarkStoreProvider, downloadableIssueServiceProvider, trackingManagerProvider, dispatcherProviderProvider, appStateProvider);
  }

  public static DefaultKioskManager provideDefaultKioskManager(
      AccountService kioskManagerConfig, PurchaseManager purchaseManager,
      SubscriptionCodeManager purchaseStateStore, GraphQLCatalogRepository catalogRepository,
      AppLifecycleService bookmarksConfig, Application application,
      IssueContentManager issueContentManager, EntitlementManager entitlementManager,
      SoftBookmarkStore softBookmarkStore,
      DownloadableIssueService downloadableIssueService, TrackingManager trackingManager,
      DispatcherProvider dispatcherProvider, PreferenceStore appState) {
    return new DefaultKioskManager(kioskManagerConfig, purchaseManager, purchaseStateStore, catalogRepository, bookmarksConfig, application, issueContentManager, entitlementManager, softBookmarkStore, downloadableIssueService, trackingManager, dispatcherProvider, appState);
  }

  @Override
  public DefaultKioskManager get() {
    return provideDefaultKioskManager(kioskManagerConfigProvider.get(), purchaseManagerProvider.get(), purchaseStateStoreProvider.get(), catalogRepositoryProvider.get(), bookmarksConfigProvider.get(), applicationProvider.get(), issueContentManagerProvider.get(), entitlementManagerProvider.get(), softBookmarkStoreProvider.get(), downloadableIssueServiceProvider.get(), trackingManagerProvider.get(), dispatcherProviderProvider.get(), appStateProvider.get());
  }
}
