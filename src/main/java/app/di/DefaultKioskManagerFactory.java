/*
 * Dagger factory that constructs a new DefaultKioskManager on each get() by resolving thirteen
 * providers and passing their values straight to the DefaultKioskManager constructor. No module is
 * involved and no null check is applied, unlike the module-backed factories in this package. The
 * constructor, create, provideDefaultKioskManager and get all keep one positional order: account
 * service, purchase manager, subscription code manager, catalog repository, lifecycle service,
 * application, issue content manager, entitlement manager, soft bookmark store, downloadable issue
 * service, tracking manager, dispatcher provider and preference store. Go by each field's type
 * rather than its name when tracing which object lands where.
 */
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
import util.DispatcherProvider;
import javax.inject.Provider;
import lifecycle.AppLifecycleService;

public final class DefaultKioskManagerFactory implements Factory<DefaultKioskManager> {
  /**
   * Holds the AccountService, which is the constructor's first argument.
   */
  private final Provider<AccountService> kioskManagerConfigProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  /**
   * Holds the SubscriptionCodeManager, which is passed third, right after the PurchaseManager.
   */
  private final Provider<SubscriptionCodeManager> purchaseStateStoreProvider;

  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

  /**
   * Holds the AppLifecycleService, which is passed fifth, ahead of the Application.
   */
  private final Provider<AppLifecycleService> bookmarksConfigProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<IssueContentManager> issueContentManagerProvider;

  /**
   * Holds the EntitlementManager. Like every other provider here, it is resolved eagerly on each
   * get() rather than handed on as a Provider.
   */
  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<SoftBookmarkStore> softBookmarkStoreProvider;

  private final Provider<DownloadableIssueService> downloadableIssueServiceProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * A provider of the DispatcherProvider object itself; get() unwraps it once and passes the
   * resulting DispatcherProvider to the constructor.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Holds the PreferenceStore, the last constructor argument.
   */
  private final Provider<PreferenceStore> appStateProvider;

  public DefaultKioskManagerFactory(Provider<AccountService> kioskManagerConfigProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<SubscriptionCodeManager> purchaseStateStoreProvider,
      Provider<GraphQLCatalogRepository> catalogRepositoryProvider,
      Provider<AppLifecycleService> bookmarksConfigProvider,
      Provider<Application> applicationProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<SoftBookmarkStore> softBookmarkStoreProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<PreferenceStore> appStateProvider) {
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
      Provider<AccountService> kioskManagerConfigProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<SubscriptionCodeManager> purchaseStateStoreProvider,
      Provider<GraphQLCatalogRepository> catalogRepositoryProvider,
      Provider<AppLifecycleService> bookmarksConfigProvider,
      Provider<Application> applicationProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<SoftBookmarkStore> softBookmarkStoreProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<PreferenceStore> appStateProvider) {
    // Each argument goes to the parameter in the same position. Adding a dependency therefore
    // means updating the fields, the constructor, this call, provideDefaultKioskManager and get
    // together.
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
    // No null check wraps this call: a Java constructor call always yields a non-null reference,
    // unlike the module methods the other factories guard with checkNotNullFromProvides.
    return new DefaultKioskManager(kioskManagerConfig, purchaseManager, purchaseStateStore, catalogRepository, bookmarksConfig, application, issueContentManager, entitlementManager, softBookmarkStore, downloadableIssueService, trackingManager, dispatcherProvider, appState);
  }

  @Override
  public DefaultKioskManager get() {
    // Thirteen providers are resolved per call, in parameter order. A repeated get() creates a
    // second DefaultKioskManager and resolves all thirteen again; any sharing comes from the scope
    // the component gives each binding.
    return provideDefaultKioskManager(kioskManagerConfigProvider.get(), purchaseManagerProvider.get(), purchaseStateStoreProvider.get(), catalogRepositoryProvider.get(), bookmarksConfigProvider.get(), applicationProvider.get(), issueContentManagerProvider.get(), entitlementManagerProvider.get(), softBookmarkStoreProvider.get(), downloadableIssueServiceProvider.get(), trackingManagerProvider.get(), dispatcherProviderProvider.get(), appStateProvider.get());
  }
}
