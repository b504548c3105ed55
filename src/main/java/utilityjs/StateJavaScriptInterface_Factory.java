/*
 * Builds StateJavaScriptInterface objects for a WebView that the caller passes in. It takes the
 * DispatcherProvider and the CoroutineScope passed as appCoroutineScope from javax.inject
 * providers. create and the constructor only keep the two providers. get fetches a value from each
 * provider and hands all three to newInstance, which only calls the constructor.
 */
package utilityjs;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.state.StateJavaScriptInterface;
import util.DispatcherProvider;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class StateJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<CoroutineScope> appCoroutineScopeProvider;

  public StateJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
  }

  /**
   * Each call asks both providers again, so whether interfaces share a scope or dispatcher
   * provider depends on how those providers are scoped.
   */
  public StateJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), appCoroutineScopeProvider.get());
  }

  public static StateJavaScriptInterface_Factory create(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider) {
    return new StateJavaScriptInterface_Factory(dispatcherProviderProvider, appCoroutineScopeProvider);
  }

  public static StateJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider,
      CoroutineScope appCoroutineScope) {
    return new StateJavaScriptInterface(webView, dispatcherProvider, appCoroutineScope);
  }
}
