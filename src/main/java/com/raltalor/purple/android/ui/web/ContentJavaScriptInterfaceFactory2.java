/*
 * Adapts the generated ContentJavaScriptInterface_Factory to the ContentJavaScriptInterfaceFactory
 * interface, which takes only a WebView. The static create method wraps one adapter in an
 * InstanceFactory, so every get on that provider returns the same adapter.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import issuejs.ContentJavaScriptInterface_Factory;

import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ContentJavaScriptInterfaceFactory2 implements ContentJavaScriptInterfaceFactory {
  private final ContentJavaScriptInterface_Factory contentModuleProvider;

  ContentJavaScriptInterfaceFactory2(ContentJavaScriptInterface_Factory contentModuleProvider) {
    this.contentModuleProvider = contentModuleProvider;
  }

  @Override
  public ContentJavaScriptInterface create(WebView webView) {
    // Passes the WebView to the generated factory and returns its result unchanged.
    return contentModuleProvider.get(webView);
  }

  public static Provider<ContentJavaScriptInterfaceFactory> create(ContentJavaScriptInterface_Factory contentModuleProvider) {
    return InstanceFactory.create(new ContentJavaScriptInterfaceFactory2(contentModuleProvider));
  }
}
