/*
 * Implements IssueJavaScriptInterfaceFactoryFactory by forwarding all four arguments, in the same
 * order, to IssueJavaScriptInterface_Factory.get and returning what it builds.
 * createFactoryProvider wraps a single instance in a Dagger InstanceFactory, so each request for
 * the factory yields that same object.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.ui.web.issue.IssueJavaScriptInterface;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import devicejs.IssueJavaScriptInterface_Factory;

public final class IssueJavaScriptInterfaceFactoryFactory_Impl implements IssueJavaScriptInterfaceFactoryFactory {
  /**
   * Set once in the constructor and used for every create call.
   */
  private final IssueJavaScriptInterface_Factory delegateFactory;

  IssueJavaScriptInterfaceFactoryFactory_Impl(IssueJavaScriptInterface_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IssueJavaScriptInterface create(WebView webView, String contentId,
      ContentBundle contentBundle, IssuePagerFragment issuePagerFragment) {
    return delegateFactory.get(webView, contentId, contentBundle, issuePagerFragment);
  }

  public static Provider<IssueJavaScriptInterfaceFactoryFactory> createFactoryProvider(
      IssueJavaScriptInterface_Factory delegateFactory) {
    return InstanceFactory.create(new IssueJavaScriptInterfaceFactoryFactory_Impl(delegateFactory));
  }
}
