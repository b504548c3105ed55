package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import inject.Provider;

public final class UserAgentClientFactory implements Factory<okhttp3.u_2> {
  private final Provider<Application> applicationProvider;

  public UserAgentClientFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static UserAgentClientFactory create(Provider<Application> applicationProvider) {
    return new UserAgentClientFactory(applicationProvider);
  }

  public static okhttp3.u_2 provideInstance(Application application) {
    return Preconditions.e(AppModule.provideUserAgent(application));
  }

  @Override
  public okhttp3.u_2 get() {
    return provideInstance(applicationProvider.get());
  }
}
