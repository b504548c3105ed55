/*
 * Creates a Retrofit instance from an OkHttpClient and a base HttpUrl via
 * AppServiceModule.provideRestAdapter, resolving both providers on each get() call.
 */
package com.raltalor.purple.android;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppServiceModule component;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<HttpUrl> baseUrlProvider;

  public RetrofitFactory(
      AppServiceModule component,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<HttpUrl> baseUrlProvider) {
    this.component = component;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  public static RetrofitFactory create(
      AppServiceModule component,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<HttpUrl> baseUrlProvider) {
    return new RetrofitFactory(component, okHttpClientProvider, baseUrlProvider);
  }

  /**
   * Static entry point that lets callers supply a ready client and base URL.
   * checkNotNullFromProvides turns a null Retrofit into a NullPointerException.
   */
  public static Retrofit provideRetrofit(
      AppServiceModule instance, OkHttpClient client, HttpUrl baseUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestAdapter(client, baseUrl));
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the base URL; if the client provider throws, the URL provider
    // is never called.
    return provideRetrofit(component, okHttpClientProvider.get(), baseUrlProvider.get());
  }
}
