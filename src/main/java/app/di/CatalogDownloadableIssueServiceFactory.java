/*
 * Dagger factory that builds CatalogDownloadableIssueService by calling its constructor directly,
 * with no module method and no null check.
 */
package app.di;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService;

import dagger.internal.Factory;

import util.DispatcherProvider;

import javax.inject.Provider;

public final class CatalogDownloadableIssueServiceFactory implements Factory<CatalogDownloadableIssueService> {
  private final Provider<GraphQLCatalogRepository> repositoryProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public CatalogDownloadableIssueServiceFactory(
      Provider<GraphQLCatalogRepository> repositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static CatalogDownloadableIssueServiceFactory create(
      Provider<GraphQLCatalogRepository> repositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new CatalogDownloadableIssueServiceFactory(repositoryProvider, dispatcherProvider);
  }

  public static CatalogDownloadableIssueService newInstance(
      GraphQLCatalogRepository repository, DispatcherProvider dispatchers) {
    // Arguments follow the constructor order, repository first and then dispatchers; newInstance
    // can also be called on its own to build the service outside the graph.
    return new CatalogDownloadableIssueService(repository, dispatchers);
  }

  @Override
  public CatalogDownloadableIssueService get() {
    // Both providers are asked on every call, left to right, so each call returns a new service
    // object.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }
}
