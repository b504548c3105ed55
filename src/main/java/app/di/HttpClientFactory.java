/*
 * Despite its class and method names, this Dagger factory produces an okhttp3 HttpUrl. get()
 * resolves the KioskConfigurationManager and passes it to CatalogModule.provideServerUrl on the
 * held module, and the static create and provide methods expose the same steps to generated code.
 */
package app.di;

import com.raltalor.purple.android.kiosk.CatalogModule;

import app.stage.factory.KioskConfigurationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.HttpUrl;

public final class HttpClientFactory implements Factory<HttpUrl> {
  private final CatalogModule module;

  private final Provider<KioskConfigurationManager> kioskConfigurationManagerProvider;

  public HttpClientFactory(CatalogModule module,
      Provider<KioskConfigurationManager> kioskConfigurationManagerProvider) {
    this.module = module;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
  }

  public static HttpClientFactory create(CatalogModule module,
      Provider<KioskConfigurationManager> kioskConfigurationManagerProvider) {
    return new HttpClientFactory(module, kioskConfigurationManagerProvider);
  }

  public static HttpUrl provideHttpClient(CatalogModule instance,
      KioskConfigurationManager kioskConfigurationManager) {
    // A null from provideServerUrl becomes a NullPointerException through
    // checkNotNullFromProvides, so consumers that inject the HttpUrl never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideServerUrl(kioskConfigurationManager));
  }

  @Override
  public HttpUrl get() {
    return provideHttpClient(module, kioskConfigurationManagerProvider.get());
  }
}
