/*
 * Dagger factory that constructs CatalogSubscriptionCodesManager itself from a repository, a
 * preference store and a tracking manager, without any module. create only stores the three
 * providers; get resolves them on every call and builds a new manager each time.
 */
package app.purchases.di;

import app.preferences.PreferenceStore;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager;
import com.raltalor.purple.android.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionCodesManagerFactory implements Factory<CatalogSubscriptionCodesManager> {
    private final Provider<PreferenceStore> preferenceStoreProvider;

    private final Provider<GraphQLCatalogRepository> repositoryProvider;

    private final Provider<TrackingManager> trackingManagerProvider;

    /**
     * Parameter order is repository, preference store, tracking manager, matching the
     * CatalogSubscriptionCodesManager constructor.
     */
    public SubscriptionCodesManagerFactory(Provider<GraphQLCatalogRepository> provider, Provider<PreferenceStore> provider2, Provider<TrackingManager> provider3) {
        this.repositoryProvider = provider;
        this.preferenceStoreProvider = provider2;
        this.trackingManagerProvider = provider3;
    }

    public static SubscriptionCodesManagerFactory create(Provider<GraphQLCatalogRepository> provider, Provider<PreferenceStore> provider2, Provider<TrackingManager> provider3) {
        return new SubscriptionCodesManagerFactory(provider, provider2, provider3);
    }

    /**
     * No null check is applied, since a constructor call cannot produce null; this differs from
     * the module-backed factories that use checkNotNullFromProvides.
     */
    public static CatalogSubscriptionCodesManager newInstance(GraphQLCatalogRepository graphQLCatalogRepository, PreferenceStore preferenceStore, TrackingManager trackingManager) {
        return new CatalogSubscriptionCodesManager(graphQLCatalogRepository, preferenceStore, trackingManager);
    }

    @Override
    public CatalogSubscriptionCodesManager get() {
        return newInstance(this.repositoryProvider.get(), this.preferenceStoreProvider.get(), this.trackingManagerProvider.get());
    }
}
