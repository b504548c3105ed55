/*
 * Dagger factory for the AccountService binding. get takes an AccountServiceImpl from the injected
 * provider and returns it through AppModule.bindAccountService, which hands back the same object
 * typed as the interface.
 */
package app.di;

import com.raltalor.purple.android.account.AccountServiceImpl;

import app.di2.AccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountServiceFactory implements Factory<AccountService> {
  private final Provider<AccountServiceImpl> implProvider;

  public AccountServiceFactory(Provider<AccountServiceImpl> implProvider) {
    this.implProvider = implProvider;
  }

  public static AccountServiceFactory create(Provider<AccountServiceImpl> implProvider) {
    return new AccountServiceFactory(implProvider);
  }

  public static AccountService provideInstance(AccountServiceImpl impl) {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.bindAccountService(impl));
  }

  @Override
  public AccountService get() {
    // Nothing is cached here, so each call asks implProvider again.
    return provideInstance(implProvider.get());
  }
}
