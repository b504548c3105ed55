/*
 * Builds an ActionUrlMapper through AppServiceModule.provideActionUrlMapper from a ResourceStore,
 * an ErrorReporter and a DispatcherProvider. Each of the three is pulled from its own provider on
 * every get() call. The result is the input that ActionUrlManagerFactory expects.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.actionurls.ActionUrlMapper;
import com.raltalor.purple.android.resources.ResourceStore;

import util.DispatcherProvider;

import errors.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionUrlMapperFactory implements Factory<ActionUrlMapper> {
  private final AppServiceModule component;

  private final Provider<ResourceStore> resourcesProvider;

  /**
   * The type, not the name, tells what each field carries: this one supplies the ErrorReporter,
   * and loggerProvider supplies the DispatcherProvider.
   */
  private final Provider<ErrorReporter> webHelperProvider;

  private final Provider<DispatcherProvider> loggerProvider;

  public ActionUrlMapperFactory(
      AppServiceModule component,
      Provider<ResourceStore> resourcesProvider,
      Provider<ErrorReporter> webHelperProvider,
      Provider<DispatcherProvider> loggerProvider) {
    this.component = component;
    this.resourcesProvider = resourcesProvider;
    this.webHelperProvider = webHelperProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ActionUrlMapperFactory create(
      AppServiceModule component,
      Provider<ResourceStore> resourcesProvider,
      Provider<ErrorReporter> webHelperProvider,
      Provider<DispatcherProvider> loggerProvider) {
    return new ActionUrlMapperFactory(
        component, resourcesProvider, webHelperProvider, loggerProvider);
  }

  /**
   * The three parameters have distinct types, so the compiler rejects any call that swaps them. A
   * null result from the module throws NullPointerException.
   */
  public static ActionUrlMapper provideActionUrlMapper(
      AppServiceModule instance,
      ResourceStore logger,
      ErrorReporter webHelper,
      DispatcherProvider appLogger) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideActionUrlMapper(logger, webHelper, appLogger));
  }

  @Override
  public ActionUrlMapper get() {
    // Resolves the three providers in argument order, once per call.
    return provideActionUrlMapper(
        component, resourcesProvider.get(), webHelperProvider.get(), loggerProvider.get());
  }
}
