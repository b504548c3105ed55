/*
 * Builds CatalogJavaScriptInterface objects for a web view from five dependencies held as
 * Providers: dispatcher, catalog repository, kiosk manager, issue content manager and connectivity
 * service. create and the constructor store them. get resolves all five on each call and passes
 * them, with the web view, to newInstance, which invokes the constructor.
 */
package kioskjs;

import android.webkit.WebView;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface;
import util.DispatcherProvider;

import javax.inject.Provider;

public final class CatalogJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Supplies the GraphQL catalog repository, which reaches the constructor's repository parameter.
   */
  private final Provider<GraphQLCatalogRepository> repositoryProvider;

  private final Provider<KioskManager> kioskManagerProvider;

  private final Provider<IssueContentManager> issueContentManagerProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  public CatalogJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<GraphQLCatalogRepository> repositoryProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.repositoryProvider = repositoryProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
  }

  public CatalogJavaScriptInterface get(WebView webView) {
    // The providers are queried in the order newInstance expects: dispatcher, repository, kiosk
    // manager, issue content manager, connectivity service.
    return newInstance(webView, dispatcherProviderProvider.get(), repositoryProvider.get(), kioskManagerProvider.get(), issueContentManagerProvider.get(), connectivityServiceProvider.get());
  }

  public static CatalogJavaScriptInterface_Factory create(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<GraphQLCatalogRepository> repositoryProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider) {
    return new CatalogJavaScriptInterface_Factory(dispatcherProviderProvider, repositoryProvider, kioskManagerProvider, issueContentManagerProvider, connectivityServiceProvider);
  }

  /**
   * Static path for callers that hold concrete instances; it does nothing beyond calling the
   * constructor.
   */
  public static CatalogJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider,
      GraphQLCatalogRepository repository,
      KioskManager kioskManager,
      IssueContentManager issueContentManager,
      ConnectivityService connectivityService) {
    return new CatalogJavaScriptInterface(webView, dispatcherProvider, repository, kioskManager, issueContentManager, connectivityService);
  }
}
