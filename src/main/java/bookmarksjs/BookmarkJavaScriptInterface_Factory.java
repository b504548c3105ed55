/*
 * Builds BookmarkJavaScriptInterface objects from the web view and content loader given at call
 * time, plus a dispatcher provider and bookmark repository taken from injected providers. get asks
 * both providers again on every call, so each interface receives whatever those providers supply
 * at that moment.
 */
package bookmarksjs;

import android.webkit.WebView;
import app.injection.ContentLoader;
import com.raltalor.purple.android.bookmarks.BookmarkRepository;
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface;
import util.DispatcherProvider;

import javax.inject.Provider;

public final class BookmarkJavaScriptInterface_Factory {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<BookmarkRepository> bookmarkManagerProvider;

  public BookmarkJavaScriptInterface_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
  }

  public BookmarkJavaScriptInterface get(WebView webView, ContentLoader issuePagesPager) {
    return newInstance(webView, issuePagesPager, dispatcherProviderProvider.get(), bookmarkManagerProvider.get());
  }

  public static BookmarkJavaScriptInterface_Factory create(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider) {
    return new BookmarkJavaScriptInterface_Factory(dispatcherProviderProvider, bookmarkManagerProvider);
  }

  public static BookmarkJavaScriptInterface newInstance(WebView webView, ContentLoader issuePagesPager,
      DispatcherProvider dispatcherProvider,
      BookmarkRepository bookmarkManager) {
    // The constructor takes the loader last, after the dispatcher provider and repository, so the
    // order here differs from this method's parameters.
    return new BookmarkJavaScriptInterface(webView, dispatcherProvider, bookmarkManager, issuePagesPager);
  }
}
