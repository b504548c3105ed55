/*
 * Adapts the generated TrackingJavaScriptInterface_Factory to the
 * TrackingJavaScriptInterfaceFactory interface, which takes only a WebView. The static create
 * method wraps a single adapter in an InstanceFactory, so every get on the returned provider
 * yields that same adapter.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import trackingjs.TrackingJavaScriptInterface_Factory;

public final class TrackingJavaScriptInterfaceFactory2 implements TrackingJavaScriptInterfaceFactory {
  private final TrackingJavaScriptInterface_Factory trackingModuleProvider;

  TrackingJavaScriptInterfaceFactory2(TrackingJavaScriptInterface_Factory trackingModuleProvider) {
    this.trackingModuleProvider = trackingModuleProvider;
  }

  @Override
  public TrackingJavaScriptInterface create(WebView webView) {
    // Passes the WebView to the generated factory and returns its result unchanged.
    return trackingModuleProvider.get(webView);
  }

  public static Provider<TrackingJavaScriptInterfaceFactory> create(
      TrackingJavaScriptInterface_Factory trackingModuleProvider) {
    return InstanceFactory.create(new TrackingJavaScriptInterfaceFactory2(trackingModuleProvider));
  }
}
