/*
 * Implements this package's factory interface by passing both arguments unchanged to the
 * same-named factory in the app package, whose get builds the interface. createFactoryProvider
 * wraps a single instance in a Dagger InstanceFactory, so every request for the factory yields
 * that same object.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AppJavaScriptInterfaceFactory_Impl implements AppJavaScriptInterfaceFactory {
  /**
   * Shares its simple name with the implemented interface, so it is written fully qualified.
   */
  private final com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory delegateFactory;

  AppJavaScriptInterfaceFactory_Impl(
      com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AppJavaScriptInterface create(WebView webView, boolean isStorytellingJavaScriptInterface) {
    return delegateFactory.get(webView, isStorytellingJavaScriptInterface);
  }

  public static Provider<AppJavaScriptInterfaceFactory> createFactoryProvider(
      com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new AppJavaScriptInterfaceFactory_Impl(delegateFactory));
  }
}
