/*
 * Dagger Factory for the Context binding. Each get() takes the Application from its provider and
 * returns it through the module, so the injected Context is that Application itself.
 */
package androidservices;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidServicesModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public AndroidServicesModule_ProvideContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static AndroidServicesModule_ProvideContextFactory create(Provider<Application> applicationProvider) {
    return new AndroidServicesModule_ProvideContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    // INSTANCE is the Kotlin object's singleton; a null from the module throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AndroidServicesModule.INSTANCE.provideContext(application));
  }
}
