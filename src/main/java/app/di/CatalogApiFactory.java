/*
 * Dagger factory for CatalogSync that delegates to CatalogModule.provideCatalogSynchronizer.
 * Unlike most factories here, it passes the GraphQLCatalogSynchronizer provider itself rather than
 * a resolved instance, so the module decides when, or whether, to call get on it.
 */
package app.di;

import com.raltalor.purple.android.catalog.CatalogSync;
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer;
import com.raltalor.purple.android.kiosk.CatalogModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogApiFactory implements Factory<CatalogSync> {
  private final CatalogModule module;

  /**
   * Kept unresolved; the factory never calls get on it.
   */
  private final Provider<GraphQLCatalogSynchronizer> synchronizerProvider;

  public CatalogApiFactory(CatalogModule module,
      Provider<GraphQLCatalogSynchronizer> synchronizerProvider) {
    this.module = module;
    this.synchronizerProvider = synchronizerProvider;
  }

  public static CatalogApiFactory create(CatalogModule module,
      Provider<GraphQLCatalogSynchronizer> synchronizerProvider) {
    return new CatalogApiFactory(module, synchronizerProvider);
  }

  public static CatalogSync provideInstance(CatalogModule module,
      Provider<GraphQLCatalogSynchronizer> synchronizerProvider) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCatalogSynchronizer(synchronizerProvider));
  }

  @Override
  public CatalogSync get() {
    return provideInstance(module, synchronizerProvider);
  }
}
