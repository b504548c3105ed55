package app.di;

import com.raltalor.purple.android.kiosk.CatalogModule;

import app.stage.factory.KioskConfigurationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import inject.InstanceProvider;
import okhttp3.t_2;

public final class HttpClientFactory implements Factory<t_2> {
  private final CatalogModule module;

  private final InstanceProvider<KioskConfigurationManager> kioskConfigurationManagerProvider;

  public HttpClientFactory(CatalogModule module,
      InstanceProvider<KioskConfigurationManager> kioskConfigurationManagerProvider) {
    this.module = module;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
  }

  public static HttpClientFactory create(CatalogModule module,
      InstanceProvider<KioskConfigurationManager> kioskConfigurationManagerProvider) {
    return new HttpClientFactory(module, kioskConfigurationManagerProvider);
  }

  public static t_2 provideHttpClient(CatalogModule instance,
      KioskConfigurationManager kioskConfigurationManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerUrl(kioskConfigurationManager));
  }

  @Override
  public t_2 get() {
    return provideHttpClient(module, kioskConfigurationManagerProvider.get());
  }
}
