/*
 * Builds IssueJavaScriptInterface objects from one injected dependency plus values known only at
 * call time. The DispatcherProvider comes from a javax.inject Provider stored when the factory is
 * created. get receives the web view, content id, content bundle and issue pager fragment, then
 * delegates to newInstance, which calls the constructor with its own argument order.
 */
package devicejs;

import android.webkit.WebView;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.ui.web.issue.IssueJavaScriptInterface;
import util.DispatcherProvider;

import javax.inject.Provider;

public final class IssueJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  public IssueJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  public IssueJavaScriptInterface get(WebView webView, String contentId, ContentBundle contentBundle,
      IssuePagerFragment issuePagerFragment) {
    // The provider is asked on every call, so whether instances share a DispatcherProvider depends
    // on how that provider is bound.
    return newInstance(webView, dispatcherProviderProvider.get(), contentId, contentBundle, issuePagerFragment);
  }

  public static IssueJavaScriptInterface_Factory create(
      Provider<DispatcherProvider> dispatcherProviderProvider) {
    return new IssueJavaScriptInterface_Factory(dispatcherProviderProvider);
  }

  public static IssueJavaScriptInterface newInstance(WebView webView,
      DispatcherProvider dispatcherProvider, String contentId, ContentBundle contentBundle,
      IssuePagerFragment issuePagerFragment) {
    return new IssueJavaScriptInterface(webView, dispatcherProvider, contentId, contentBundle, issuePagerFragment);
  }
}
