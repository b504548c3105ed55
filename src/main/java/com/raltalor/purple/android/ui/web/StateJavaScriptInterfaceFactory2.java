package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.state.StateJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import utilityjs.StateJavaScriptInterface_Factory;

/**
 * Adapts the generated StateJavaScriptInterface_Factory to the StateJavaScriptInterfaceFactory
 * interface, which takes only a WebView. The static create method wraps one adapter in an
 * InstanceFactory whose get always returns that adapter.
 */
public final class StateJavaScriptInterfaceFactory2 implements StateJavaScriptInterfaceFactory {
  private final StateJavaScriptInterface_Factory stateModuleProvider;

  StateJavaScriptInterfaceFactory2(StateJavaScriptInterface_Factory stateModuleProvider) {
    this.stateModuleProvider = stateModuleProvider;
  }

  @Override
  public StateJavaScriptInterface create(WebView webView) {
    // Passes the WebView to the generated factory and returns its result unchanged.
    return stateModuleProvider.get(webView);
  }

  public static Provider<StateJavaScriptInterfaceFactory> create(StateJavaScriptInterface_Factory stateModuleProvider) {
    return InstanceFactory.create(new StateJavaScriptInterfaceFactory2(stateModuleProvider));
  }
}
