package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.store.StoreJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import purchasesjs.StoreJavaScriptInterface_Factory;

/**
 * Adapts the generated StoreJavaScriptInterface_Factory to the StoreJavaScriptInterfaceFactory
 * interface, which takes only a WebView. The static create method wraps one adapter in an
 * InstanceFactory whose get always returns that adapter.
 */
public final class StoreJavaScriptInterfaceFactory2 implements StoreJavaScriptInterfaceFactory {
  private final StoreJavaScriptInterface_Factory storeModuleProvider;

  StoreJavaScriptInterfaceFactory2(StoreJavaScriptInterface_Factory storeModuleProvider) {
    this.storeModuleProvider = storeModuleProvider;
  }

  @Override
  public StoreJavaScriptInterface create(WebView webView) {
    // Passes the WebView to the generated factory and returns its result unchanged.
    return storeModuleProvider.get(webView);
  }

  public static Provider<StoreJavaScriptInterfaceFactory> create(StoreJavaScriptInterface_Factory storeModuleProvider) {
    return InstanceFactory.create(new StoreJavaScriptInterfaceFactory2(storeModuleProvider));
  }
}
