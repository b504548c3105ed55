package app.di;

import android.app.Application;

import dagger.internal.Factory;
import inject.InstanceProvider;

public final class AppInitializerFactory implements Factory<AppInitializer> {
  private final InstanceProvider<Application> applicationProvider;

  public AppInitializerFactory(InstanceProvider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static AppInitializerFactory create(InstanceProvider<Application> applicationProvider) {
    return new AppInitializerFactory(applicationProvider);
  }

  public static AppInitializer provideAppInitializer() {
    return new AppInitializer();
  }

  @Override
  public AppInitializer get() {
    AppInitializer instance = provideAppInitializer();
    AppMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
