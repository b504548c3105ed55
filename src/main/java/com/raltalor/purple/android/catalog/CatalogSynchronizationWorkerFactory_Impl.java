/*
 * Adapts a CatalogSynchronizationWorkerFactory to WorkerFactory by passing createWorker straight
 * to it. createFactoryProvider wraps a single adapter in a Dagger provider that returns that same
 * instance each time.
 */
package com.raltalor.purple.android.catalog;

import android.content.Context;
import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CatalogSynchronizationWorkerFactory_Impl implements WorkerFactory<CatalogSynchronizationWorker> {
  private final CatalogSynchronizationWorkerFactory delegateFactory;

  CatalogSynchronizationWorkerFactory_Impl(CatalogSynchronizationWorkerFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The context and parameters come from androidx.work and are handed on unchanged.
   */
  @Override
  public CatalogSynchronizationWorker createWorker(Context context,
      WorkerParameters workerParams) {
    return delegateFactory.createWorker(context, workerParams);
  }

  public static Provider<Object> createFactoryProvider(
      CatalogSynchronizationWorkerFactory delegateFactory) {
    return InstanceFactory.create(new CatalogSynchronizationWorkerFactory_Impl(delegateFactory));
  }
}
