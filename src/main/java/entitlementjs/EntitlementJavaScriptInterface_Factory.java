/*
 * Builds EntitlementJavaScriptInterface objects for a given web view. The dispatcher and the
 * entitlement manager come from Providers stored by the constructor or by create. get takes one of
 * each on every call and passes them, with the web view, to newInstance, which calls the
 * constructor directly.
 */
package entitlementjs;

import android.webkit.WebView;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.ui.web.entitlement.EntitlementJavaScriptInterface;

import util.DispatcherProvider;

import javax.inject.Provider;

public final class EntitlementJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  public EntitlementJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
  }

  public EntitlementJavaScriptInterface get(WebView webView) {
    // The web view is the only per-call input; both providers are queried on each call, dispatcher
    // first.
    return newInstance(webView, dispatcherProvider.get(), entitlementManagerProvider.get());
  }

  public static EntitlementJavaScriptInterface_Factory create(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
    return new EntitlementJavaScriptInterface_Factory(dispatcherProvider, entitlementManagerProvider);
  }

  public static EntitlementJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider, EntitlementManager entitlementManager) {
    return new EntitlementJavaScriptInterface(webView, dispatcherProvider, entitlementManager);
  }
}
