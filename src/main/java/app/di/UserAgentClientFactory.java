/*
 * Dagger factory for the OkHttp Interceptor that AppModule.provideUserAgent builds from the fixed
 * "PKAndroid" name and a version string resource; get resolves the Application and passes it in.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import okhttp3.Interceptor;

public final class UserAgentClientFactory implements Factory<Interceptor> {
  private final Provider<Application> applicationProvider;

  public UserAgentClientFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static UserAgentClientFactory create(Provider<Application> applicationProvider) {
    return new UserAgentClientFactory(applicationProvider);
  }

  public static Interceptor provideInstance(Application application) {
    // The module is called again on every get, and a null result throws.
    return Preconditions.checkNotNullFromProvides(AppModule.provideUserAgent(application));
  }

  @Override
  public Interceptor get() {
    return provideInstance(applicationProvider.get());
  }
}
