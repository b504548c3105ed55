/*
 * Builds a PurpleWebViewContext for Dagger from twenty dependencies. The factory holds one
 * javax.inject Provider per dependency; each get asks every provider in turn and passes the
 * values, in a fixed order, to newInstance, which calls the PurpleWebViewContext constructor.
 * create is the static way to build the factory, and newInstance builds a context directly from
 * values already at hand. Each get returns a new context; whether the dependencies inside it are
 * shared between contexts depends on how each provider is bound.
 */
package com.raltalor.purple.android.ui.web;

import app.di2.AccountService;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.bookmarks.BookmarkRepository;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.tracking.TrackingManager;
import content.storage.DownloadableIssueService;
import metadata.MetadataManager;
import util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PurpleWebViewContext_Factory implements Factory<PurpleWebViewContext> {
  /**
   * Providers are kept instead of values, so dependencies are fetched only when get runs.
   */
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  /**
   * Supplies a ResourceStore under the parameter name appResourcesManager.
   */
  private final Provider<ResourceStore> appResourcesManagerProvider;

  /**
   * Supplies a BookmarkRepository under the parameter name bookmarkManager.
   */
  private final Provider<BookmarkRepository> bookmarkManagerProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<ConsentManagementPlatform> consentManagementPlatformProvider;

  /**
   * A provider of a DispatcherProvider, hence the doubled name.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Supplies a DownloadableIssueService, the same type IssueContentRequestHandler uses to look up
   * issues.
   */
  private final Provider<DownloadableIssueService> downloadableIssueServiceProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  /**
   * Supplies a GraphQLCatalogRepository; PurpleWebViewClient reads a repository of this type from
   * the context through getGraphQLCatalogRepository for its content request handler.
   */
  private final Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider;

  private final Provider<IssueCleanupManager> issueCleanupManagerProvider;

  /**
   * Supplies an IssueContentManager; PurpleWebViewClient reads one from the context through
   * getIssueContentManager.
   */
  private final Provider<IssueContentManager> issueContentManagerProvider;

  private final Provider<KioskContext> kioskContextProvider;

  private final Provider<KioskManager> kioskManagerProvider;

  /**
   * Supplies the PurchaseManager passed as kioskPurchasesManager.
   */
  private final Provider<PurchaseManager> kioskPurchasesManagerProvider;

  private final Provider<MetadataManager> metadataManagerProvider;

  /**
   * Supplies the SubscriptionCodeManager passed as subscriptionCodesManager.
   */
  private final Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SharingManager> sharingManagerProvider;

  /**
   * Supplies the CoroutineScope passed to the context as appCoroutineScope.
   */
  private final Provider<CoroutineScope> appCoroutineScopeProvider;

  /**
   * Only stores the twenty providers. Nothing is fetched here, so a dependency that cannot be
   * built fails when get is called, not when the factory is made.
   */
  public PurpleWebViewContext_Factory(Provider<AccountService> accountServiceProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<ResourceStore> appResourcesManagerProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<ConsentManagementPlatform> consentManagementPlatformProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider,
      Provider<IssueCleanupManager> issueCleanupManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<KioskContext> kioskContextProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider,
      Provider<MetadataManager> metadataManagerProvider,
      Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SharingManager> sharingManagerProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.appResourcesManagerProvider = appResourcesManagerProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.consentManagementPlatformProvider = consentManagementPlatformProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.graphQLCatalogRepositoryProvider = graphQLCatalogRepositoryProvider;
    this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.kioskPurchasesManagerProvider = kioskPurchasesManagerProvider;
    this.metadataManagerProvider = metadataManagerProvider;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.sharingManagerProvider = sharingManagerProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
  }

  @Override
  public PurpleWebViewContext get() {
    // Calls each of the twenty providers once, in the order of newInstance's parameters, and
    // builds a new context from the results. A provider that throws stops the build with its
    // exception.
    return newInstance(accountServiceProvider.get(), actionUrlManagerProvider.get(), appResourcesManagerProvider.get(), bookmarkManagerProvider.get(), connectivityServiceProvider.get(), consentManagementPlatformProvider.get(), dispatcherProviderProvider.get(), downloadableIssueServiceProvider.get(), entitlementManagerProvider.get(), graphQLCatalogRepositoryProvider.get(), issueCleanupManagerProvider.get(), issueContentManagerProvider.get(), kioskContextProvider.get(), kioskManagerProvider.get(), kioskPurchasesManagerProvider.get(), metadataManagerProvider.get(), subscriptionCodesManagerProvider.get(), trackingManagerProvider.get(), sharingManagerProvider.get(), appCoroutineScopeProvider.get());
  }

  /**
   * Static builder taking the same twenty providers in the same order as the constructor; like the
   * constructor, it fetches nothing.
   */
  public static PurpleWebViewContext_Factory create(Provider<AccountService> accountServiceProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<ResourceStore> appResourcesManagerProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<ConsentManagementPlatform> consentManagementPlatformProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider,
      Provider<IssueCleanupManager> issueCleanupManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<KioskContext> kioskContextProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider,
      Provider<MetadataManager> metadataManagerProvider,
      Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SharingManager> sharingManagerProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider) {
    return new PurpleWebViewContext_Factory(accountServiceProvider, actionUrlManagerProvider, appResourcesManagerProvider, bookmarkManagerProvider, connectivityServiceProvider, consentManagementPlatformProvider, dispatcherProviderProvider, downloadableIssueServiceProvider, entitlementManagerProvider, graphQLCatalogRepositoryProvider, issueCleanupManagerProvider, issueContentManagerProvider, kioskContextProvider, kioskManagerProvider, kioskPurchasesManagerProvider, metadataManagerProvider, subscriptionCodesManagerProvider, trackingManagerProvider, sharingManagerProvider, appCoroutineScopeProvider);
  }

  /**
   * Builds the context straight from ready values without touching any provider. get also goes
   * through here, so both paths construct the context the same way.
   */
  public static PurpleWebViewContext newInstance(AccountService accountService,
      ActionUrlManager actionUrlManager,
      ResourceStore appResourcesManager,
      BookmarkRepository bookmarkManager,
      ConnectivityService connectivityService,
      ConsentManagementPlatform consentManagementPlatform,
      DispatcherProvider dispatcherProvider,
      DownloadableIssueService downloadableIssueService,
      EntitlementManager entitlementManager,
      GraphQLCatalogRepository graphQLCatalogRepository,
      IssueCleanupManager issueCleanupManager,
      IssueContentManager issueContentManager,
      KioskContext kioskContext,
      KioskManager kioskManager,
      PurchaseManager kioskPurchasesManager,
      MetadataManager metadataManager,
      SubscriptionCodeManager subscriptionCodesManager,
      TrackingManager trackingManager,
      SharingManager sharingManager,
      CoroutineScope appCoroutineScope) {
    // Arguments are bound by position in the constructor's order, not by these parameter names.
    return new PurpleWebViewContext(accountService, actionUrlManager, appResourcesManager, bookmarkManager, connectivityService, consentManagementPlatform, dispatcherProvider, downloadableIssueService, entitlementManager, graphQLCatalogRepository, issueCleanupManager, issueContentManager, kioskContext, kioskManager, kioskPurchasesManager, metadataManager, subscriptionCodesManager, trackingManager, sharingManager, appCoroutineScope);
  }
}
