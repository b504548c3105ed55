package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyFactory implements Factory<Dependency> {
  private final ServiceModule module;

  private final Provider<PurchaseService> dependencyProvider;

  public DependencyFactory(ServiceModule module, Provider<PurchaseService> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static DependencyFactory create(ServiceModule module,
      Provider<PurchaseService> dependencyProvider) {
    return new DependencyFactory(module, dependencyProvider);
  }

  public static Dependency provideInstance(ServiceModule module, PurchaseService purchases) {
    return Preconditions.checkNotNullFromProvides(module.dependency(purchases));
  }

  @Override
  public Dependency get() {
    return provideInstance(module, dependencyProvider.get());
  }
}
