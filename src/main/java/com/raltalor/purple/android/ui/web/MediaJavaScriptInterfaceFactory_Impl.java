/*
 * Implements this package's MediaJavaScriptInterfaceFactory by passing the web view to the
 * same-named factory in the media package and returning its result. createFactoryProvider wraps
 * one instance in a Dagger InstanceFactory that returns it on every request.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class MediaJavaScriptInterfaceFactory_Impl implements MediaJavaScriptInterfaceFactory {
  private final com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory delegateFactory;

  MediaJavaScriptInterfaceFactory_Impl(
      com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MediaJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<MediaJavaScriptInterfaceFactory> createFactoryProvider(
      com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new MediaJavaScriptInterfaceFactory_Impl(delegateFactory));
  }
}
