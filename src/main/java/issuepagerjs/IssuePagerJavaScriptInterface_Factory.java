/*
 * Builds IssuePagerJavaScriptInterface objects from a web view and a MultiIssuePager supplied per
 * call. It adds a DispatcherProvider taken from a stored Provider.
 */
package issuepagerjs;

import android.webkit.WebView;
import app.injection.MultiIssuePager;
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface;
import util.DispatcherProvider;

import javax.inject.Provider;

import kotlin.Unit;

public final class IssuePagerJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public IssuePagerJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  public IssuePagerJavaScriptInterface get(WebView webView, MultiIssuePager multiIssuePager) {
    return newInstance(webView, dispatcherProviderProvider.get(), multiIssuePager);
  }

  public static IssuePagerJavaScriptInterface_Factory create(
      Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new IssuePagerJavaScriptInterface_Factory(dispatcherProviderProvider);
  }

  public static IssuePagerJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider, MultiIssuePager multiIssuePager) {
    // The last argument is a Kotlin function that only returns Unit, so interfaces built here get
    // a callback that does nothing.
    return new IssuePagerJavaScriptInterface(webView, dispatcherProvider, multiIssuePager, () -> Unit.INSTANCE);
  }
}
