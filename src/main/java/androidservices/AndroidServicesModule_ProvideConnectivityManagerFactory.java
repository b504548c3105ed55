/*
 * Dagger Factory for the ConnectivityManager binding. Each get() pulls a fresh Context from its
 * provider and hands it to the static provideConnectivityManager, so nothing is cached at this
 * level.
 */
package androidservices;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidServicesModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Context> contextProvider;

  public AndroidServicesModule_ProvideConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static AndroidServicesModule_ProvideConnectivityManagerFactory create(Provider<Context> contextProvider) {
    return new AndroidServicesModule_ProvideConnectivityManagerFactory(contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Context context) {
    // Calls through the Kotlin object's INSTANCE; checkNotNullFromProvides throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AndroidServicesModule.INSTANCE.provideConnectivityManager(context));
  }
}
