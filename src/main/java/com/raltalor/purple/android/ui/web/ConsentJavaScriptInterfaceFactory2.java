package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface;

import consent.ConsentModule;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ConsentJavaScriptInterfaceFactory2 implements ConsentJavaScriptInterfaceFactory {
  private final ConsentModule consentModuleProvider;

  ConsentJavaScriptInterfaceFactory2(ConsentModule consentModuleProvider) {
    this.consentModuleProvider = consentModuleProvider;
  }

  @Override
  public ConsentJavaScriptInterface createConsentInterface(WebView webView) {
    return consentModuleProvider.create(webView);
  }

  public static Provider<ConsentJavaScriptInterfaceFactory> create(
      ConsentModule consentModuleProvider) {
    return InstanceFactory.create(new ConsentJavaScriptInterfaceFactory2(consentModuleProvider));
  }
}
