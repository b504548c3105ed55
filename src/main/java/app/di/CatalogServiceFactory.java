package app.di;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;

import app.stage.factory.KioskConfigurationManager;
import dagger.internal.Factory;
import inject.InstanceProvider;

public final class CatalogServiceFactory implements Factory<CatalogService> {
  private final InstanceProvider<GraphQLCatalogRepository> repositoryProvider;

  private final InstanceProvider<KioskConfigurationManager> configProvider;

  private final InstanceProvider<RequestQueue> queueProvider;

  public CatalogServiceFactory(InstanceProvider<GraphQLCatalogRepository> repositoryProvider,
      InstanceProvider<KioskConfigurationManager> configProvider, InstanceProvider<RequestQueue> queueProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.queueProvider = queueProvider;
  }

  public static CatalogServiceFactory create(
      InstanceProvider<GraphQLCatalogRepository> repositoryProvider,
      InstanceProvider<KioskConfigurationManager> configProvider, InstanceProvider<RequestQueue> queueProvider) {
    return new CatalogServiceFactory(repositoryProvider, configProvider, queueProvider);
  }

  public static CatalogService newCatalogService(GraphQLCatalogRepository repository,
      KioskConfigurationManager config, RequestQueue queue) {
    return new CatalogService(repository, config, queue);
  }

  @Override
  public CatalogService get() {
    return newCatalogService(repositoryProvider.get(), configProvider.get(), queueProvider.get());
  }
}
