package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.share.ShareJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import share.ShareModule;

public final class ShareJavaScriptInterfaceFactory2 implements ShareJavaScriptInterfaceFactory {
  private final ShareModule shareModuleProvider;

  ShareJavaScriptInterfaceFactory2(ShareModule shareModuleProvider) {
    this.shareModuleProvider = shareModuleProvider;
  }

  @Override
  public ShareJavaScriptInterface createShareInterface(WebView webView) {
    return shareModuleProvider.create(webView);
  }

  public static Provider<ShareJavaScriptInterfaceFactory> create(ShareModule shareModuleProvider) {
    return InstanceFactory.create(new ShareJavaScriptInterfaceFactory2(shareModuleProvider));
  }
}
