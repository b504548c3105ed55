package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.share.ShareJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import sharingjs.ShareJavaScriptInterface_Factory;

/**
 * Adapts the generated ShareJavaScriptInterface_Factory to the ShareJavaScriptInterfaceFactory
 * interface, which takes only a WebView. The static create method wraps one adapter in an
 * InstanceFactory whose get always returns that adapter.
 */
public final class ShareJavaScriptInterfaceFactory2 implements ShareJavaScriptInterfaceFactory {
  private final ShareJavaScriptInterface_Factory shareModuleProvider;

  ShareJavaScriptInterfaceFactory2(ShareJavaScriptInterface_Factory shareModuleProvider) {
    this.shareModuleProvider = shareModuleProvider;
  }

  @Override
  public ShareJavaScriptInterface create(WebView webView) {
    // Passes the WebView to the generated factory and returns its result unchanged.
    return shareModuleProvider.get(webView);
  }

  public static Provider<ShareJavaScriptInterfaceFactory> create(ShareJavaScriptInterface_Factory shareModuleProvider) {
    return InstanceFactory.create(new ShareJavaScriptInterfaceFactory2(shareModuleProvider));
  }
}
