/*
 * Builds a ShareJavaScriptInterface for a given WebView. The caller supplies the view, and the
 * factory adds a DispatcherProvider and a SharingManager drawn from its providers at build time.
 */
package sharingjs;

import android.webkit.WebView;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.ui.web.share.ShareJavaScriptInterface;
import util.DispatcherProvider;

import javax.inject.Provider;

public final class ShareJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<SharingManager> sharingManagerProvider;

  public ShareJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<SharingManager> sharingManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.sharingManagerProvider = sharingManagerProvider;
  }

  /**
   * The WebView is passed on each call rather than held, so one factory can serve many views. Both
   * providers are resolved again on every call, and every call returns a new interface.
   */
  public ShareJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProviderProvider.get(), sharingManagerProvider.get());
  }

  public static ShareJavaScriptInterface_Factory create(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<SharingManager> sharingManagerProvider) {
    return new ShareJavaScriptInterface_Factory(dispatcherProviderProvider, sharingManagerProvider);
  }

  /**
   * Skips the providers for callers that already hold both dependencies; the argument order
   * matches the interface's constructor.
   */
  public static ShareJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider,
      SharingManager sharingManager) {
    return new ShareJavaScriptInterface(webView, dispatcherProvider, sharingManager);
  }
}
