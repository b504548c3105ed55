package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import tracking.TrackingModule;

public final class TrackingJavaScriptInterfaceFactory2 implements TrackingJavaScriptInterfaceFactory {
  private final TrackingModule trackingModuleProvider;

  TrackingJavaScriptInterfaceFactory2(TrackingModule trackingModuleProvider) {
    this.trackingModuleProvider = trackingModuleProvider;
  }

  @Override
  public TrackingJavaScriptInterface createTrackingInterface(WebView webView) {
    return trackingModuleProvider.create(webView);
  }

  public static Provider<TrackingJavaScriptInterfaceFactory> create(
      TrackingModule trackingModuleProvider) {
    return InstanceFactory.create(new TrackingJavaScriptInterfaceFactory2(trackingModuleProvider));
  }
}
