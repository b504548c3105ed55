package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.ui.web.state.StateJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import state.StateModule;

public final class StateJavaScriptInterfaceFactory2 implements StateJavaScriptInterfaceFactory {
  private final StateModule stateModuleProvider;

  StateJavaScriptInterfaceFactory2(StateModule stateModuleProvider) {
    this.stateModuleProvider = stateModuleProvider;
  }

  @Override
  public StateJavaScriptInterface createStateInterface(WebView webView) {
    return stateModuleProvider.create(webView);
  }

  public static Provider<StateJavaScriptInterfaceFactory> create(StateModule stateModuleProvider) {
    return InstanceFactory.create(new StateJavaScriptInterfaceFactory2(stateModuleProvider));
  }
}
