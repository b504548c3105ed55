/*
 * Builds ContentJavaScriptInterface objects, and the web view is their only per-call input. Eight
 * dependencies are held as javax.inject Providers: dispatcher, catalog repository, connectivity
 * service, downloadable issue service, issue content manager, kiosk context, kiosk manager and
 * tracking manager. They are set once through the constructor or create. get resolves every
 * provider on each call and forwards everything to newInstance, which calls the constructor. All
 * four methods pass the arguments by position, so adding or reordering a dependency means changing
 * the constructor, create, get and newInstance together.
 */
package issuejs;

import android.webkit.WebView;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface;
import content.storage.DownloadableIssueService;
import util.DispatcherProvider;

import javax.inject.Provider;

public final class ContentJavaScriptInterface_Factory {
  /**
   * Each field stores a Provider rather than an instance, so nothing is resolved until get.
   * Whether that returns a fresh or a shared object depends on how the provider is bound.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<DownloadableIssueService> downloadableIssueServiceProvider;

  private final Provider<IssueContentManager> issueContentManagerProvider;

  private final Provider<KioskContext> kioskContextProvider;

  private final Provider<KioskManager> kioskManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * Takes the same eight providers, in the same order, as create; create only forwards to this
   * constructor.
   */
  public ContentJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<GraphQLCatalogRepository> catalogRepositoryProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<KioskContext> kioskContextProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public ContentJavaScriptInterface get(WebView webView) {
    // Providers are resolved left to right in parameter order, with exactly one get() each per
    // call.
    return newInstance(webView, dispatcherProviderProvider.get(), catalogRepositoryProvider.get(), connectivityServiceProvider.get(), downloadableIssueServiceProvider.get(), issueContentManagerProvider.get(), kioskContextProvider.get(), kioskManagerProvider.get(), trackingManagerProvider.get());
  }

  public static ContentJavaScriptInterface_Factory create(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<GraphQLCatalogRepository> catalogRepositoryProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<KioskContext> kioskContextProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new ContentJavaScriptInterface_Factory(dispatcherProviderProvider, catalogRepositoryProvider, connectivityServiceProvider, downloadableIssueServiceProvider, issueContentManagerProvider, kioskContextProvider, kioskManagerProvider, trackingManagerProvider);
  }

  /**
   * Lets a caller that already holds concrete dependencies build an interface without Providers.
   * The argument order matches the ContentJavaScriptInterface constructor.
   */
  public static ContentJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider,
      GraphQLCatalogRepository catalogRepository,
      ConnectivityService connectivityService,
      DownloadableIssueService downloadableIssueService,
      IssueContentManager issueContentManager,
      KioskContext kioskContext,
      KioskManager kioskManager,
      TrackingManager trackingManager) {
    return new ContentJavaScriptInterface(webView, dispatcherProvider, catalogRepository, connectivityService, downloadableIssueService, issueContentManager, kioskContext, kioskManager, trackingManager);
  }
}
