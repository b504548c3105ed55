/*
 * Member injection here is a single call to the instance's register method;
 * AppInitializerFactory.get uses the static injectApplication right after it constructs each
 * AppInitializer.
 */
package app.di;

import android.app.Application;

import javax.inject.Provider;

/**
 * Injects the {@link Application} into an {@link AppInitializer}.
 */
public final class AppMembersInjector {
  private final Provider<Application> application;

  public AppMembersInjector(Provider<Application> application) {
    this.application = application;
  }

  public static void injectApplication(AppInitializer instance, Application application) {
    instance.register(application);
  }
}
