/*
 * Dagger factory that builds a fresh CatalogService on each get() by pulling a
 * GraphQLCatalogRepository, a KioskConfigurationManager and an IssueContentUrlBuilder from its
 * providers and passing them to the constructor in that order. The static create and
 * newCatalogService methods let generated component code build the factory or the service without
 * going through get().
 */
package app.di;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;

import app.stage.factory.KioskConfigurationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CatalogServiceFactory implements Factory<CatalogService> {
  private final Provider<GraphQLCatalogRepository> repositoryProvider;

  private final Provider<KioskConfigurationManager> configProvider;

  private final Provider<IssueContentUrlBuilder> queueProvider;

  public CatalogServiceFactory(Provider<GraphQLCatalogRepository> repositoryProvider,
      Provider<KioskConfigurationManager> configProvider, Provider<IssueContentUrlBuilder> queueProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.queueProvider = queueProvider;
  }

  public static CatalogServiceFactory create(
      Provider<GraphQLCatalogRepository> repositoryProvider,
      Provider<KioskConfigurationManager> configProvider, Provider<IssueContentUrlBuilder> queueProvider) {
    return new CatalogServiceFactory(repositoryProvider, configProvider, queueProvider);
  }

  public static CatalogService newCatalogService(GraphQLCatalogRepository repository,
      KioskConfigurationManager config, IssueContentUrlBuilder queue) {
    return new CatalogService(repository, config, queue);
  }

  @Override
  public CatalogService get() {
    // Nothing is cached here, so each call yields a new service; whether the three dependencies
    // are shared depends on how their providers are scoped.
    return newCatalogService(repositoryProvider.get(), configProvider.get(), queueProvider.get());
  }
}
