/*
 * Adapts the generated ConsentJavaScriptInterface_Factory to the ConsentJavaScriptInterfaceFactory
 * interface, which takes only a WebView. The static create method wraps one adapter in an
 * InstanceFactory, so every get on that provider returns the same adapter.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface;

import consentjs.ConsentJavaScriptInterface_Factory;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ConsentJavaScriptInterfaceFactory2 implements ConsentJavaScriptInterfaceFactory {
  private final ConsentJavaScriptInterface_Factory consentModuleProvider;

  ConsentJavaScriptInterfaceFactory2(ConsentJavaScriptInterface_Factory consentModuleProvider) {
    this.consentModuleProvider = consentModuleProvider;
  }

  @Override
  public ConsentJavaScriptInterface create(WebView webView) {
    // Passes the WebView to the generated factory and returns its result unchanged.
    return consentModuleProvider.get(webView);
  }

  public static Provider<ConsentJavaScriptInterfaceFactory> create(
      ConsentJavaScriptInterface_Factory consentModuleProvider) {
    return InstanceFactory.create(new ConsentJavaScriptInterfaceFactory2(consentModuleProvider));
  }
}
