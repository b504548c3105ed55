/*
 * Dagger factory for IssueContentUrlBuilder. get resolves an IssueContentUrlBuilderImpl, the type
 * PurchaseFactory produces from the same module class, and passes it to the module's asUrlBuilder
 * method.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyFactory implements Factory<IssueContentUrlBuilder> {
  private final IssueContentUrlBuilderFactory module;

  private final Provider<IssueContentUrlBuilderImpl> dependencyProvider;

  public DependencyFactory(IssueContentUrlBuilderFactory module, Provider<IssueContentUrlBuilderImpl> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static DependencyFactory create(IssueContentUrlBuilderFactory module,
      Provider<IssueContentUrlBuilderImpl> dependencyProvider) {
    return new DependencyFactory(module, dependencyProvider);
  }

  public static IssueContentUrlBuilder provideInstance(IssueContentUrlBuilderFactory module, IssueContentUrlBuilderImpl purchases) {
    // Throws NullPointerException if asUrlBuilder returns null.
    return Preconditions.checkNotNullFromProvides(module.asUrlBuilder(purchases));
  }

  @Override
  public IssueContentUrlBuilder get() {
    return provideInstance(module, dependencyProvider.get());
  }
}
