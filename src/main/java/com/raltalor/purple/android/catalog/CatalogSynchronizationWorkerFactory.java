/*
 * Builds CatalogSynchronizationWorker instances: createWorker takes a CatalogSync from the
 * injected provider and passes it, with the context and worker parameters, to the static
 * newInstance helper, which calls the worker constructor.
 */
package com.raltalor.purple.android.catalog;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

public final class CatalogSynchronizationWorkerFactory implements WorkerFactory<CatalogSynchronizationWorker> {

    private final Provider<CatalogSync> provider;

    public CatalogSynchronizationWorkerFactory(Provider<CatalogSync> provider) {
        this.provider = provider;
    }

    public static CatalogSynchronizationWorkerFactory create(Provider<CatalogSync> provider) {
        return new CatalogSynchronizationWorkerFactory(provider);
    }

    public static CatalogSynchronizationWorker newInstance(
            Context context,
            WorkerParameters workerParameters,
            CatalogSync catalogSync) {
        return new CatalogSynchronizationWorker(context, workerParameters, catalogSync);
    }

    public CatalogSynchronizationWorker createWorker(Context context, WorkerParameters workerParameters) {
        // The provider is queried on every call, so each worker gets whatever CatalogSync the
        // provider yields at that moment, not one fixed when the factory was built.
        return newInstance(context, workerParameters, this.provider.get());
    }
}
