/*
 * Dagger factory for DaggerWorkerFactory: get() resolves the injected provider into a map from
 * worker class to a provider of its WorkerFactory. It then passes that map to the static
 * newInstance helper, which the static create method's product also reaches through get().
 */
package com.raltalor.purple.android.catalog;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class DaggerWorkerFactoryProvider implements Factory<DaggerWorkerFactory> {

    /**
     * A provider of the map, not the map itself, so the map is resolved only when get() runs.
     */
    private final Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerFactory<?>>>> workerFactories;

    public DaggerWorkerFactoryProvider(Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerFactory<?>>>> workerFactories) {
        this.workerFactories = workerFactories;
    }

    public static DaggerWorkerFactoryProvider create(Provider<Map<Class<? extends ListenableWorker>, Provider<WorkerFactory<?>>>> workerFactories) {
        return new DaggerWorkerFactoryProvider(workerFactories);
    }

    public static DaggerWorkerFactory newInstance(Map<Class<? extends ListenableWorker>, Provider<WorkerFactory<?>>> workerFactories) {
        return new DaggerWorkerFactory(workerFactories);
    }

    @Override
    public DaggerWorkerFactory get() {
        // Each call resolves the map again and returns a new DaggerWorkerFactory; nothing is
        // cached here.
        return newInstance(this.workerFactories.get());
    }
}
