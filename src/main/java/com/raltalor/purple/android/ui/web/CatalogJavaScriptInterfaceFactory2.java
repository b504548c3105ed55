package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.kiosk.CatalogModule;

import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CatalogJavaScriptInterfaceFactory2 implements CatalogJavaScriptInterfaceFactory {
  private final CatalogModule catalogModuleProvider;

  CatalogJavaScriptInterfaceFactory2(CatalogModule catalogModuleProvider) {
    this.catalogModuleProvider = catalogModuleProvider;
  }

  @Override
  public CatalogJavaScriptInterface createCatalogInterface(WebView webView) {
    return catalogModuleProvider.create(webView);
  }

  public static Provider<CatalogJavaScriptInterfaceFactory> create(CatalogModule catalogModuleProvider) {
    return InstanceFactory.create(new CatalogJavaScriptInterfaceFactory2(catalogModuleProvider));
  }
}
