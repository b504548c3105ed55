package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import content.ContentModule;

import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ContentJavaScriptInterfaceFactory2 implements ContentJavaScriptInterfaceFactory {
  private final ContentModule contentModuleProvider;

  ContentJavaScriptInterfaceFactory2(ContentModule contentModuleProvider) {
    this.contentModuleProvider = contentModuleProvider;
  }

  @Override
  public ContentJavaScriptInterface createContentInterface(WebView webView) {
    return contentModuleProvider.create(webView);
  }

  public static Provider<ContentJavaScriptInterfaceFactory> create(ContentModule contentModuleProvider) {
    return InstanceFactory.create(new ContentJavaScriptInterfaceFactory2(contentModuleProvider));
  }
}
