/*
 * Dagger factory for GraphQLCatalogRepository built through
 * CatalogModule.provideGraphQLCatalogRepository. get resolves seven of its providers and passes
 * the values to the module. The EntitlementManager and IssueContentManager providers are passed
 * unresolved, so those managers are not created by this factory; they are created only if and when
 * the module or repository calls get on them. The result is null-checked before it is returned.
 */
package app.di;

import android.app.Application;

import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.IssueContentManager;

import kotlinx.coroutines.CoroutineScope;

import app.catalog.model2.CatalogService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class GraphQLCatalogRepositoryFactory implements Factory<GraphQLCatalogRepository> {
  private final CatalogModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Provider of the HttpUrl that becomes the module's client argument, second after the
   * Application.
   */
  private final Provider<HttpUrl> clientProvider;

  private final Provider<CatalogService> graphQlProvider;

  /**
   * Provider of the OkHttpClient that becomes the module's cache argument.
   */
  private final Provider<OkHttpClient> cacheProvider;

  private final Provider<CatalogDatabase> databaseProvider;

  /**
   * Passed to the module as a Provider and never resolved here.
   */
  private final Provider<EntitlementManager> entitlementProvider;

  /**
   * Also passed on unresolved, like entitlementProvider.
   */
  private final Provider<IssueContentManager> contentManagerProvider;

  private final Provider<ConnectivityService> connectivityProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Only stores the providers; no dependency is created until get runs.
   */
  public GraphQLCatalogRepositoryFactory(CatalogModule module,
      Provider<Application> applicationProvider, Provider<HttpUrl> clientProvider,
      Provider<CatalogService> graphQlProvider, Provider<OkHttpClient> cacheProvider,
      Provider<CatalogDatabase> databaseProvider,
      Provider<EntitlementManager> entitlementProvider,
      Provider<IssueContentManager> contentManagerProvider,
      Provider<ConnectivityService> connectivityProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.graphQlProvider = graphQlProvider;
    this.cacheProvider = cacheProvider;
    this.databaseProvider = databaseProvider;
    this.entitlementProvider = entitlementProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.connectivityProvider = connectivityProvider;
    this.scopeProvider = scopeProvider;
  }

  public static GraphQLCatalogRepositoryFactory create(CatalogModule module,
      Provider<Application> applicationProvider, Provider<HttpUrl> clientProvider,
      Provider<CatalogService> graphQlProvider, Provider<OkHttpClient> cacheProvider,
      Provider<CatalogDatabase> databaseProvider,
      Provider<EntitlementManager> entitlementProvider,
      Provider<IssueContentManager> contentManagerProvider,
      Provider<ConnectivityService> connectivityProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new GraphQLCatalogRepositoryFactory(module, applicationProvider, clientProvider, graphQlProvider, cacheProvider, databaseProvider, entitlementProvider, contentManagerProvider, connectivityProvider, scopeProvider);
  }

  /**
   * Takes resolved values for every input except the entitlement and issue content managers, which
   * stay as Provider objects to match the module method's parameters.
   */
  public static GraphQLCatalogRepository provideInstance(CatalogModule module,
      Application application, HttpUrl client, CatalogService graphQl, OkHttpClient cache,
      CatalogDatabase database, Provider<EntitlementManager> entitlementProvider,
      Provider<IssueContentManager> contentManagerProvider, ConnectivityService connectivity,
      CoroutineScope scope) {
    // The order is application, client, graphQl, cache, database, the two providers, connectivity
    // and scope, which matches the module method; a null result throws.
    return Preconditions.checkNotNullFromProvides(module.provideGraphQLCatalogRepository(application, client, graphQl, cache, database, entitlementProvider, contentManagerProvider, connectivity, scope));
  }

  @Override
  public GraphQLCatalogRepository get() {
    // Java evaluates arguments left to right, so the Application is resolved first and the
    // CoroutineScope last. An exception from any get stops the call before the module runs.
    return provideInstance(module, applicationProvider.get(), clientProvider.get(), graphQlProvider.get(), cacheProvider.get(), databaseProvider.get(), entitlementProvider, contentManagerProvider, connectivityProvider.get(), scopeProvider.get());
  }
}
