/*
 * Dagger factory that creates a new AppInitializer on every get(): it builds the instance through
 * provideAppInitializer, then hands it the Application from the provider via
 * AppMembersInjector.injectApplication.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppInitializerFactory implements Factory<AppInitializer> {
  private final Provider<Application> applicationProvider;

  public AppInitializerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static AppInitializerFactory create(Provider<Application> applicationProvider) {
    return new AppInitializerFactory(applicationProvider);
  }

  public static AppInitializer provideAppInitializer() {
    return new AppInitializer();
  }

  @Override
  public AppInitializer get() {
    AppInitializer instance = provideAppInitializer();
    // Injection must follow construction, because the new instance receives its Application only
    // through this register call.
    AppMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
