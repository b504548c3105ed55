/*
 * Dagger factory for GraphQLCatalogSynchronizer that delegates construction to
 * CatalogModule.provideGraphQLCatalogSynchronizer instead of calling a constructor. On each get()
 * it resolves all nine providers and passes their values, with the held module, to the static
 * provide method. That method rejects a null result through
 * Preconditions.checkNotNullFromProvides. The create and provide methods mirror get() so generated
 * component code can build the factory or the synchronizer directly.
 */
package app.di;

import android.app.Application;

import com.raltalor.purple.android.bookmarks.BookmarkRepository;
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.preferences.PreferenceStore;

public final class CatalogSynchronizerFactory implements Factory<GraphQLCatalogSynchronizer> {
  /**
   * The module is held as a plain instance rather than through a Provider, because the
   * synchronizer comes from one of its instance methods.
   */
  private final CatalogModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<KioskManager> kioskManagerProvider;

  private final Provider<IssueContentManager> issueContentManagerProvider;

  private final Provider<IssueCleanupManager> issueCleanupManagerProvider;

  private final Provider<CatalogDatabase> catalogDatabaseProvider;

  /**
   * Carries a PreferenceStore, which is passed to the module as the appState argument.
   */
  private final Provider<PreferenceStore> appStateProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public CatalogSynchronizerFactory(CatalogModule module,
      Provider<Application> applicationProvider,
      Provider<GraphQLCatalogRepository> catalogRepositoryProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<IssueCleanupManager> issueCleanupManagerProvider,
      Provider<CatalogDatabase> catalogDatabaseProvider,
      Provider<PreferenceStore> appStateProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.issueCleanupManagerProvider = issueCleanupManagerProvider;
    this.catalogDatabaseProvider = catalogDatabaseProvider;
    this.appStateProvider = appStateProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
  }

  public static CatalogSynchronizerFactory create(CatalogModule module,
      Provider<Application> applicationProvider,
      Provider<GraphQLCatalogRepository> catalogRepositoryProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<IssueCleanupManager> issueCleanupManagerProvider,
      Provider<CatalogDatabase> catalogDatabaseProvider,
      Provider<PreferenceStore> appStateProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider) {
    // Plain pass-through. The factory holds no state beyond the module and the providers, so one
    // factory can serve many get() calls.
    return new CatalogSynchronizerFactory(module, applicationProvider, catalogRepositoryProvider, purchaseManagerProvider, kioskManagerProvider, issueContentManagerProvider, issueCleanupManagerProvider, catalogDatabaseProvider, appStateProvider, bookmarkRepositoryProvider);
  }

  public static GraphQLCatalogSynchronizer provideCatalogSynchronizer(
      CatalogModule instance, Application application, GraphQLCatalogRepository catalogRepository,
      PurchaseManager purchaseManager, KioskManager kioskManager,
      IssueContentManager issueContentManager, IssueCleanupManager issueCleanupManager,
      CatalogDatabase catalogDatabase, PreferenceStore appState,
      BookmarkRepository bookmarkRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of get() never receive null. The argument order here must match the module
    // method's parameter list.
    return Preconditions.checkNotNullFromProvides(instance.provideGraphQLCatalogSynchronizer(application, catalogRepository, purchaseManager, kioskManager, issueContentManager, issueCleanupManager, catalogDatabase, appState, bookmarkRepository));
  }

  @Override
  public GraphQLCatalogSynchronizer get() {
    // Every provider is resolved before the module is called, each once per get(), so a provider
    // that throws stops construction before the module runs. For example, two get() calls invoke
    // each of the nine providers twice and the module method twice.
    return provideCatalogSynchronizer(module, applicationProvider.get(), catalogRepositoryProvider.get(), purchaseManagerProvider.get(), kioskManagerProvider.get(), issueContentManagerProvider.get(), issueCleanupManagerProvider.get(), catalogDatabaseProvider.get(), appStateProvider.get(), bookmarkRepositoryProvider.get());
  }
}
