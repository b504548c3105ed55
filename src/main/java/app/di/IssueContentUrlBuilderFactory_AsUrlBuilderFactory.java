package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IssueContentUrlBuilderFactory_AsUrlBuilderFactory implements Factory<IssueContentUrlBuilder> {
  private final IssueContentUrlBuilderFactory module;

  private final Provider<IssueContentUrlBuilderImpl> issueContentUrlBuilderProvider;

  public IssueContentUrlBuilderFactory_AsUrlBuilderFactory(IssueContentUrlBuilderFactory module,
      Provider<IssueContentUrlBuilderImpl> issueContentUrlBuilderProvider) {
    this.module = module;
    this.issueContentUrlBuilderProvider = issueContentUrlBuilderProvider;
  }

  public static IssueContentUrlBuilderFactory_AsUrlBuilderFactory create(IssueContentUrlBuilderFactory module,
      Provider<IssueContentUrlBuilderImpl> issueContentUrlBuilderProvider) {
    return new IssueContentUrlBuilderFactory_AsUrlBuilderFactory(module, issueContentUrlBuilderProvider);
  }

  public static IssueContentUrlBuilder asUrlBuilder(IssueContentUrlBuilderFactory instance,
      IssueContentUrlBuilderImpl issueContentUrlBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.asUrlBuilder(issueContentUrlBuilder));
  }

  @Override
  public IssueContentUrlBuilder get() {
    return asUrlBuilder(module, issueContentUrlBuilderProvider.get());
  }
}
