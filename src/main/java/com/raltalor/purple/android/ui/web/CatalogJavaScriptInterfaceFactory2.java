/*
 * Adapts the generated CatalogJavaScriptInterface_Factory to the CatalogJavaScriptInterfaceFactory
 * interface, which takes only a WebView. The static create method wraps a single adapter in an
 * InstanceFactory, so every get on that provider returns the same adapter.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import kioskjs.CatalogJavaScriptInterface_Factory;

import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CatalogJavaScriptInterfaceFactory2 implements CatalogJavaScriptInterfaceFactory {
  private final CatalogJavaScriptInterface_Factory catalogModuleProvider;

  CatalogJavaScriptInterfaceFactory2(CatalogJavaScriptInterface_Factory catalogModuleProvider) {
    this.catalogModuleProvider = catalogModuleProvider;
  }

  @Override
  public CatalogJavaScriptInterface create(WebView webView) {
    // The WebView is the only run-time input; the generated factory supplies everything else.
    return catalogModuleProvider.get(webView);
  }

  public static Provider<CatalogJavaScriptInterfaceFactory> create(CatalogJavaScriptInterface_Factory catalogModuleProvider) {
    return InstanceFactory.create(new CatalogJavaScriptInterfaceFactory2(catalogModuleProvider));
  }
}
