package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.store.StoreJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import store.StoreModule;

public final class StoreJavaScriptInterfaceFactory2 implements StoreJavaScriptInterfaceFactory {
  private final StoreModule storeModuleProvider;

  StoreJavaScriptInterfaceFactory2(StoreModule storeModuleProvider) {
    this.storeModuleProvider = storeModuleProvider;
  }

  @Override
  public StoreJavaScriptInterface createStoreInterface(WebView webView) {
    return storeModuleProvider.create(webView);
  }

  public static Provider<StoreJavaScriptInterfaceFactory> create(StoreModule storeModuleProvider) {
    return InstanceFactory.create(new StoreJavaScriptInterfaceFactory2(storeModuleProvider));
  }
}
