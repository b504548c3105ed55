/*
 * Dagger Factory for the Resources binding. Each get() fetches the Application from its provider
 * and returns its resources through the module's method, with no caching.
 */
package androidservices;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidServicesModule_ProvideResourcesFactory implements Factory<Resources> {
  private final Provider<Application> applicationProvider;

  public AndroidServicesModule_ProvideResourcesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideResources(applicationProvider.get());
  }

  public static AndroidServicesModule_ProvideResourcesFactory create(Provider<Application> applicationProvider) {
    return new AndroidServicesModule_ProvideResourcesFactory(applicationProvider);
  }

  public static Resources provideResources(Application application) {
    // Usable without a factory instance; checkNotNullFromProvides throws NullPointerException when
    // the module returns null, so null is never passed on.
    return Preconditions.checkNotNullFromProvides(AndroidServicesModule.INSTANCE.provideResources(application));
  }
}
