/*
 * Supplies an OkHttp Interceptor made by AppServiceModule.provideUserAgentInterceptor from the
 * Application. Despite the class name, the product is an Interceptor, not an OkHttpClient.
 */
package com.raltalor.purple.android;

import android.app.Application;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpClientFactory2 implements Factory<Interceptor> {
  private final AppServiceModule component;

  private final Provider<Application> applicationProvider;

  public OkHttpClientFactory2(
      AppServiceModule component, Provider<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  public static OkHttpClientFactory2 create(
      AppServiceModule component, Provider<Application> applicationProvider) {
    return new OkHttpClientFactory2(component, applicationProvider);
  }

  /**
   * A null interceptor from the module throws NullPointerException. Each get() call resolves the
   * Application and calls the module again.
   */
  public static Interceptor provideOkHttpClient(
      AppServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideUserAgentInterceptor(application));
  }

  @Override
  public Interceptor get() {
    return provideOkHttpClient(component, applicationProvider.get());
  }
}
