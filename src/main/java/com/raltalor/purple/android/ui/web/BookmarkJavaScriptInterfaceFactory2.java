/*
 * Adapts Dagger's generated BookmarkJavaScriptInterface_Factory to the
 * BookmarkJavaScriptInterfaceFactory interface, so code that only has a WebView and a
 * ContentLoader at run time can get a bridge. The static create method wraps one adapter in an
 * InstanceFactory, whose get returns that same adapter every time.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.injection.ContentLoader;
import bookmarksjs.BookmarkJavaScriptInterface_Factory;

public final class BookmarkJavaScriptInterfaceFactory2 implements BookmarkJavaScriptInterfaceFactory {
  private final BookmarkJavaScriptInterface_Factory bookmarkModuleProvider;

  BookmarkJavaScriptInterfaceFactory2(BookmarkJavaScriptInterface_Factory bookmarkModuleProvider) {
    this.bookmarkModuleProvider = bookmarkModuleProvider;
  }

  @Override
  public BookmarkJavaScriptInterface create(WebView webView, ContentLoader contentLoader) {
    // Passes both run-time arguments unchanged to the generated factory and returns whatever it
    // yields.
    return bookmarkModuleProvider.get(webView, contentLoader);
  }

  public static Provider<BookmarkJavaScriptInterfaceFactory> create(
      BookmarkJavaScriptInterface_Factory bookmarkModuleProvider) {
    return InstanceFactory.create(new BookmarkJavaScriptInterfaceFactory2(bookmarkModuleProvider));
  }
}
