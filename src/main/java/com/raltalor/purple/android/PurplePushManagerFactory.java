/*
 * Builds the PurplePushManager from six inputs read from providers when get() runs: a
 * FirebaseService, an AppConfigManager, a PreferenceStore, a MetadataManager, a PermissionManager
 * and a DispatcherProvider. They go to AppServiceModule.providePurplePushManager, and a null
 * result is rejected. The MetadataManager and PermissionManager inputs match the types that
 * ConfigServiceFactory and ApplicationServiceFactory produce, so those bindings are resolved as
 * part of this get().
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.push.PurplePushManager;
import javax.inject.Provider;
import util.DispatcherProvider;
import app.preferences.PreferenceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import metadata.MetadataManager;
import permissions.PermissionManager;
import firebase.FirebaseService;

public final class PurplePushManagerFactory implements Factory<PurplePushManager> {

    private final AppServiceModule appServiceModule;

    private final Provider<FirebaseService> firebaseServiceProvider;

    private final Provider<AppConfigManager> appConfigManagerProvider;

    /**
     * Named appRegistryProvider, this provider supplies a PreferenceStore.
     */
    private final Provider<PreferenceStore> appRegistryProvider;

    /**
     * Named appConfigServiceProvider, it supplies a MetadataManager and not an AppConfigManager.
     */
    private final Provider<MetadataManager> appConfigServiceProvider;

    private final Provider<PermissionManager> permissionManagerProvider;

    /**
     * Named kioskConfigProvider, it supplies a DispatcherProvider, which is passed on as the
     * kioskConfig argument.
     */
    private final Provider<DispatcherProvider> kioskConfigProvider;

    public PurplePushManagerFactory(final AppServiceModule appServiceModule, final Provider<FirebaseService> firebaseServiceProvider, final Provider<AppConfigManager> appConfigManagerProvider, final Provider<PreferenceStore> appRegistryProvider, final Provider<MetadataManager> appConfigServiceProvider, final Provider<PermissionManager> permissionManagerProvider, final Provider<DispatcherProvider> kioskConfigProvider) {
        this.appServiceModule = appServiceModule;
        this.firebaseServiceProvider = firebaseServiceProvider;
        this.appConfigManagerProvider = appConfigManagerProvider;
        this.appRegistryProvider = appRegistryProvider;
        this.appConfigServiceProvider = appConfigServiceProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.kioskConfigProvider = kioskConfigProvider;
    }

    @Override
    public PurplePushManager get() {
        // All six providers are read in field order on each call. Their types all differ, so a
        // mistaken reordering fails to compile instead of wiring the wrong value.
        return providePurplePushManager(appServiceModule, firebaseServiceProvider.get(), appConfigManagerProvider.get(), appRegistryProvider.get(), appConfigServiceProvider.get(), permissionManagerProvider.get(), kioskConfigProvider.get());
    }

    public static PurplePushManagerFactory create(final AppServiceModule appServiceModule, final Provider<FirebaseService> firebaseServiceProvider, final Provider<AppConfigManager> appConfigManagerProvider, final Provider<PreferenceStore> appRegistryProvider, final Provider<MetadataManager> appConfigServiceProvider, final Provider<PermissionManager> permissionManagerProvider, final Provider<DispatcherProvider> kioskConfigProvider) {
        return new PurplePushManagerFactory(appServiceModule, firebaseServiceProvider, appConfigManagerProvider, appRegistryProvider, appConfigServiceProvider, permissionManagerProvider, kioskConfigProvider);
    }

    public static PurplePushManager providePurplePushManager(final AppServiceModule instance, final FirebaseService firebaseService, final AppConfigManager appConfigManager, final PreferenceStore appRegistry, final MetadataManager appConfigService, final PermissionManager permissionManager, final DispatcherProvider kioskConfig) {
        // checkNotNullFromProvides throws NullPointerException if providePurplePushManager returns
        // null, so a push manager from this factory is never null.
        return Preconditions.checkNotNullFromProvides(instance.providePurplePushManager(firebaseService, appConfigManager, appRegistry, appConfigService, permissionManager, kioskConfig));
    }
}
