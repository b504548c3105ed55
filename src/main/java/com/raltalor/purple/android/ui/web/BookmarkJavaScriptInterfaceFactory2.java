package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.injection.ContentLoader;
import bookmark.BookmarkModule;

public final class BookmarkJavaScriptInterfaceFactory2 implements BookmarkJavaScriptInterfaceFactory {
  private final BookmarkModule bookmarkModuleProvider;

  BookmarkJavaScriptInterfaceFactory2(BookmarkModule bookmarkModuleProvider) {
    this.bookmarkModuleProvider = bookmarkModuleProvider;
  }

  @Override
  public BookmarkJavaScriptInterface create(WebView webView, ContentLoader contentLoader) {
    return bookmarkModuleProvider.create(webView, contentLoader);
  }

  public static Provider<BookmarkJavaScriptInterfaceFactory> create(
      BookmarkModule bookmarkModuleProvider) {
    return InstanceFactory.create(new BookmarkJavaScriptInterfaceFactory2(bookmarkModuleProvider));
  }
}
