/*
 * Dagger factory that yields a content.storage.RequestFactory by passing the resolved
 * CatalogService to CatalogModule.provideCatalogUrlProvider. CatalogService here is the app.di
 * type, because no import replaces it, unlike in PurchaseServiceFactory.
 */
package app.di;

import com.raltalor.purple.android.kiosk.CatalogModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import content.storage.RequestFactory;

public final class RepositoryFactory implements Factory<RequestFactory> {
  private final CatalogModule module;

  private final Provider<CatalogService> catalogServiceProvider;

  public RepositoryFactory(CatalogModule module,
      Provider<CatalogService> catalogServiceProvider) {
    this.module = module;
    this.catalogServiceProvider = catalogServiceProvider;
  }

  public static RepositoryFactory create(CatalogModule module,
      Provider<CatalogService> catalogServiceProvider) {
    return new RepositoryFactory(module, catalogServiceProvider);
  }

  public static RequestFactory provideRepository(CatalogModule instance,
      CatalogService catalogService) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so the
    // bound RequestFactory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogUrlProvider(catalogService));
  }

  @Override
  public RequestFactory get() {
    return provideRepository(module, catalogServiceProvider.get());
  }
}
