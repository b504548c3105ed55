package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.entitlement.EntitlementJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import entitlementjs.EntitlementJavaScriptInterface_Factory;

public final class EntitlementJavaScriptInterfaceFactory_Impl implements EntitlementJavaScriptInterfaceFactory {
  private final EntitlementJavaScriptInterface_Factory delegateFactory;

  EntitlementJavaScriptInterfaceFactory_Impl(EntitlementJavaScriptInterface_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EntitlementJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<EntitlementJavaScriptInterfaceFactory> createFactoryProvider(
      EntitlementJavaScriptInterface_Factory delegateFactory) {
    return InstanceFactory.create(new EntitlementJavaScriptInterfaceFactory_Impl(delegateFactory));
  }
}
