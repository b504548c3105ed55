/*
 * Builds ConsentJavaScriptInterface objects from a WebView supplied on each call plus three
 * dependencies drawn from injected providers. create wraps the providers in a factory. get then
 * takes the WebView, asks each provider for a value at that moment and hands everything to
 * newInstance, which calls the constructor.
 */
package consentjs;

import android.webkit.WebView;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface;

import util.DispatcherProvider;

import javax.inject.Provider;

public final class ConsentJavaScriptInterface_Factory {
  /**
   * The providers are kept rather than their values, so each get call resolves the dependencies
   * afresh; whether that yields a shared object depends on how each Provider is bound.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  private final Provider<ConsentManagementPlatform> consentManagementPlatformProvider;

  public ConsentJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<ConsentManagementPlatform> consentManagementPlatformProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.consentManagementPlatformProvider = consentManagementPlatformProvider;
  }

  public ConsentJavaScriptInterface get(WebView webView) {
    return newInstance(webView, dispatcherProvider.get(), actionUrlManagerProvider.get(), consentManagementPlatformProvider.get());
  }

  public static ConsentJavaScriptInterface_Factory create(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<ConsentManagementPlatform> consentManagementPlatformProvider) {
    return new ConsentJavaScriptInterface_Factory(dispatcherProvider, actionUrlManagerProvider, consentManagementPlatformProvider);
  }

  /**
   * The argument order here must match the constructor's; this is the only place in this class
   * where the interface is constructed.
   */
  public static ConsentJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider, ActionUrlManager actionUrlManager,
      ConsentManagementPlatform consentManagementPlatform) {
    return new ConsentJavaScriptInterface(webView, dispatcherProvider, actionUrlManager, consentManagementPlatform);
  }
}
