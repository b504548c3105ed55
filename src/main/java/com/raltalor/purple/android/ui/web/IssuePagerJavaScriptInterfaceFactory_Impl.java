/*
 * Implements IssuePagerJavaScriptInterfaceFactory by passing the web view and the MultiIssuePager
 * unchanged to IssuePagerJavaScriptInterface_Factory.get and returning its result.
 * createFactoryProvider wraps one instance in a Dagger InstanceFactory, so every request for the
 * factory returns that same object.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import app.injection.MultiIssuePager;

import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import issuepagerjs.IssuePagerJavaScriptInterface_Factory;

public final class IssuePagerJavaScriptInterfaceFactory_Impl implements IssuePagerJavaScriptInterfaceFactory {
  private final IssuePagerJavaScriptInterface_Factory delegateFactory;

  IssuePagerJavaScriptInterfaceFactory_Impl(IssuePagerJavaScriptInterface_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IssuePagerJavaScriptInterface create(WebView webView, MultiIssuePager multiIssuePager) {
    return delegateFactory.get(webView, multiIssuePager);
  }

  public static Provider<IssuePagerJavaScriptInterfaceFactory> createFactoryProvider(
      IssuePagerJavaScriptInterface_Factory delegateFactory) {
    return InstanceFactory.create(new IssuePagerJavaScriptInterfaceFactory_Impl(delegateFactory));
  }
}
