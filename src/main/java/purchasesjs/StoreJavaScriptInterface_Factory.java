/*
 * Builds StoreJavaScriptInterface instances tied to a WebView that is chosen at call time. Its
 * four other collaborators come from stored providers: a dispatcher provider, the purchase
 * manager, the subscription code manager and the connectivity service. It does not implement
 * Dagger's Factory, whose get() takes no argument, so callers hold this factory and pass the view
 * to get() themselves.
 */
package purchasesjs;

import android.webkit.WebView;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;
import com.raltalor.purple.android.ui.web.store.StoreJavaScriptInterface;
import util.DispatcherProvider;

import javax.inject.Provider;

public final class StoreJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<PurchaseManager> kioskPurchasesManagerProvider;

  private final Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  public StoreJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider,
      Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.kioskPurchasesManagerProvider = kioskPurchasesManagerProvider;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
  }

  /**
   * Each call resolves all four providers and returns a new interface for the given WebView, so
   * two web views never share one instance through this path.
   */
  public StoreJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), kioskPurchasesManagerProvider.get(), subscriptionCodesManagerProvider.get(), connectivityServiceProvider.get());
  }

  /**
   * Returns a new factory on each call; the providers are stored, not resolved.
   */
  public static StoreJavaScriptInterface_Factory create(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider,
      Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider,
      Provider<ConnectivityService> connectivityServiceProvider) {
    return new StoreJavaScriptInterface_Factory(dispatcherProviderProvider, kioskPurchasesManagerProvider, subscriptionCodesManagerProvider, connectivityServiceProvider);
  }

  /**
   * Builds the interface directly; the WebView comes first, matching the order of the
   * StoreJavaScriptInterface constructor.
   */
  public static StoreJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider,
      PurchaseManager kioskPurchasesManager,
      SubscriptionCodeManager subscriptionCodesManager,
      ConnectivityService connectivityService) {
    return new StoreJavaScriptInterface(webView, dispatcherProvider, kioskPurchasesManager, subscriptionCodesManager, connectivityService);
  }
}
