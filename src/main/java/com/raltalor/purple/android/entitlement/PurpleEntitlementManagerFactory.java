/*
 * Builds PurpleEntitlementManager objects for Dagger. The nine providers given to create or the
 * constructor are kept as fields. Each get() resolves eight of them and passes the results, plus
 * the KioskManager provider itself, to newInstance, which calls the manager's constructor.
 * newInstance can also be called on its own when the dependencies are already at hand, with no
 * providers involved except the one for KioskManager.
 */
package com.raltalor.purple.android.entitlement;

import app.preferences.PreferenceStore;
import app.stage.factory.KioskConfigurationManager;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.tracking.TrackingManager;

import dagger.internal.Factory;

import metadata.MetadataManager;

import javax.inject.Provider;

public final class PurpleEntitlementManagerFactory implements Factory<PurpleEntitlementManager> {
    private final Provider<KioskConfigurationManager> sessionProvider;

    private final Provider<PreferenceStore> userProvider;

    private final Provider<TrackingManager> analyticsProvider;

    private final Provider<UserManager> entitlementProvider;

    private final Provider<MetadataManager> billingProvider;

    private final Provider<ActionUrlManager> actionUrlProvider;

    /**
     * This provider is passed on unresolved instead of being called, so no KioskManager is
     * requested from it while the entitlement manager is being built.
     */
    private final Provider<KioskManager> kioskProvider;

    private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;

    private final Provider<TokenService> referrerProvider;

    public PurpleEntitlementManagerFactory(Provider<KioskConfigurationManager> sessionProvider, Provider<PreferenceStore> userProvider, Provider<TrackingManager> analyticsProvider, Provider<UserManager> entitlementProvider, Provider<MetadataManager> billingProvider, Provider<ActionUrlManager> actionUrlProvider, Provider<KioskManager> kioskProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<TokenService> referrerProvider) {
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
        this.analyticsProvider = analyticsProvider;
        this.entitlementProvider = entitlementProvider;
        this.billingProvider = billingProvider;
        this.actionUrlProvider = actionUrlProvider;
        this.kioskProvider = kioskProvider;
        this.catalogRepositoryProvider = catalogRepositoryProvider;
        this.referrerProvider = referrerProvider;
    }

    public static PurpleEntitlementManagerFactory create(Provider<KioskConfigurationManager> sessionProvider, Provider<PreferenceStore> userProvider, Provider<TrackingManager> analyticsProvider, Provider<UserManager> entitlementProvider, Provider<MetadataManager> billingProvider, Provider<ActionUrlManager> actionUrlProvider, Provider<KioskManager> kioskProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<TokenService> referrerProvider) {
        return new PurpleEntitlementManagerFactory(sessionProvider, userProvider, analyticsProvider, entitlementProvider, billingProvider, actionUrlProvider, kioskProvider, catalogRepositoryProvider, referrerProvider);
    }

    /**
     * The KioskManager dependency arrives as a Provider rather than an instance; when, or whether,
     * get() is called on it is up to PurpleEntitlementManager.
     */
    public static PurpleEntitlementManager newInstance(KioskConfigurationManager session, PreferenceStore user, TrackingManager analytics, UserManager entitlementManager, MetadataManager billingManager, ActionUrlManager actionUrlManager, Provider<KioskManager> kioskManagerProvider, GraphQLCatalogRepository catalogRepository, TokenService referrerManager) {
        return new PurpleEntitlementManager(session, user, analytics, entitlementManager, billingManager, actionUrlManager, kioskManagerProvider, catalogRepository, referrerManager);
    }

    @Override
    public PurpleEntitlementManager get() {
        // Each call constructs a new PurpleEntitlementManager after calling get() on eight
        // providers in argument order; if one of those calls throws, the manager is never built.
        // Every parameter type of newInstance differs, so a value placed in the wrong slot fails
        // to compile instead of wiring the wrong dependency.
        return newInstance(sessionProvider.get(), userProvider.get(), analyticsProvider.get(), entitlementProvider.get(), billingProvider.get(), actionUrlProvider.get(), kioskProvider, catalogRepositoryProvider.get(), referrerProvider.get());
    }
}
