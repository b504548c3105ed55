/*
 * Builds an ActionUrlManager for Dagger by resolving an Application, an ActionUrlMapper and a
 * CoroutineScope from its providers and handing them to AppServiceModule.provideActionUrlManager.
 * The ActionUrlMapper it needs is the type that ActionUrlMapperFactory produces. The factory keeps
 * no result, so each get() call resolves a fresh set of arguments and invokes the module method
 * again.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.ActionUrlMapper;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionUrlManagerFactory implements Factory<ActionUrlManager> {
  private final AppServiceModule component;

  private final Provider<Application> applicationProvider;

  private final Provider<ActionUrlMapper> actionUrlMapperProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ActionUrlManagerFactory(
      AppServiceModule component,
      Provider<Application> applicationProvider,
      Provider<ActionUrlMapper> actionUrlMapperProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
    this.actionUrlMapperProvider = actionUrlMapperProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static ActionUrlManagerFactory create(
      AppServiceModule component,
      Provider<Application> applicationProvider,
      Provider<ActionUrlMapper> actionUrlMapperProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ActionUrlManagerFactory(
        component, applicationProvider, actionUrlMapperProvider, coroutineScopeProvider);
  }

  /**
   * Static, so a caller that already holds resolved instances can skip the providers. A null from
   * the module method raises NullPointerException through checkNotNullFromProvides.
   */
  public static ActionUrlManager provideActionUrlManager(
      AppServiceModule instance,
      Application application,
      ActionUrlMapper actionUrlMapper,
      CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideActionUrlManager(application, actionUrlMapper, scope));
  }

  @Override
  public ActionUrlManager get() {
    // Java evaluates these arguments left to right; if one provider throws, the later ones are
    // never asked and the module is not called.
    return provideActionUrlManager(
        component,
        applicationProvider.get(),
        actionUrlMapperProvider.get(),
        coroutineScopeProvider.get());
  }
}
