/*
 * Implements the interface by forwarding each create call to the one
 * HtmlEntitlementLoginFragmentViewModelFactory it holds. createFactoryProvider wraps a single such
 * instance in a Dagger InstanceFactory, so each lookup through that provider returns the same
 * factory.
 */
package com.raltalor.purple.android.ui.entitlement;

import com.raltalor.purple.android.entitlement.LoginMode;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class HtmlEntitlementLoginViewModelFactory_Impl implements HtmlEntitlementLoginViewModelFactory {
  private final HtmlEntitlementLoginFragmentViewModelFactory delegateFactory;

  HtmlEntitlementLoginViewModelFactory_Impl(HtmlEntitlementLoginFragmentViewModelFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public HtmlEntitlementLoginFragmentViewModel create(LoginMode loginMode) {
    return delegateFactory.createViewModel(loginMode);
  }

  public static Provider<HtmlEntitlementLoginViewModelFactory> createFactoryProvider(
      HtmlEntitlementLoginFragmentViewModelFactory delegateFactory) {
    return InstanceFactory.create(new HtmlEntitlementLoginViewModelFactory_Impl(delegateFactory));
  }
}
