/*
 * Dagger Factory for the SharedPreferences binding. Every get() asks its provider for a Context
 * and passes it to the module, which returns that Context's default preferences.
 */
package androidservices;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidServicesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AndroidServicesModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  public static AndroidServicesModule_ProvideSharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new AndroidServicesModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // Calls through AndroidServicesModule.INSTANCE, the Kotlin object's singleton;
    // checkNotNullFromProvides turns a null result into a NullPointerException at once.
    return Preconditions.checkNotNullFromProvides(AndroidServicesModule.INSTANCE.provideSharedPreferences(context));
  }
}
