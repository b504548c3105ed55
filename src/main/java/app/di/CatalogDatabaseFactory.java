/*
 * Dagger factory for CatalogDatabase. get resolves the Application and passes it to
 * CatalogModule.provideCatalogDatabase, then rejects a null result.
 */
package app.di;

import android.app.Application;

import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.kiosk.CatalogModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogDatabaseFactory implements Factory<CatalogDatabase> {
  private final CatalogModule module;

  private final Provider<Application> applicationProvider;

  public CatalogDatabaseFactory(CatalogModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static CatalogDatabaseFactory create(CatalogModule module,
      Provider<Application> applicationProvider) {
    return new CatalogDatabaseFactory(module, applicationProvider);
  }

  public static CatalogDatabase provideInstance(CatalogModule module, Application application) {
    // The factory holds no instance, so every get calls the module again; whether calls share one
    // database is decided by the module or by how the component wraps this factory.
    return Preconditions.checkNotNullFromProvides(module.provideCatalogDatabase(application));
  }

  @Override
  public CatalogDatabase get() {
    return provideInstance(module, applicationProvider.get());
  }
}
