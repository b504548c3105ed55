/*
 * Builds TrackingJavaScriptInterface objects for a WebView that the caller passes in. It takes the
 * DispatcherProvider and TrackingManager that each object also needs from javax.inject providers.
 * create and the constructor only keep the two providers. get fetches a value from each provider
 * and passes all three to newInstance, which only calls the constructor.
 */
package trackingjs;

import android.webkit.WebView;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface;
import util.DispatcherProvider;

import javax.inject.Provider;

public final class TrackingJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public TrackingJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  /**
   * Each call asks both providers again, so whether two interfaces share a dispatcher provider or
   * tracking manager depends on how those providers are scoped.
   */
  public TrackingJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), trackingManagerProvider.get());
  }

  public static TrackingJavaScriptInterface_Factory create(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new TrackingJavaScriptInterface_Factory(dispatcherProviderProvider, trackingManagerProvider);
  }

  public static TrackingJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider,
      TrackingManager trackingManager) {
    return new TrackingJavaScriptInterface(webView, dispatcherProvider, trackingManager);
  }
}
