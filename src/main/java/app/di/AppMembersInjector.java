package app.di;

import android.app.Application;

import inject.InstanceProvider;

/**
 * Injects the {@link Application} into an {@link AppInitializer}.
 */
public final class AppMembersInjector {
  private final InstanceProvider<Application> application;

  public AppMembersInjector(InstanceProvider<Application> application) {
    this.application = application;
  }

  public static void injectApplication(AppInitializer instance, Application application) {
    instance.setApplication(application);
  }
}
