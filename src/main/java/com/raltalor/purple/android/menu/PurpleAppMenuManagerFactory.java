/*
 * Dagger factory for PurpleAppMenuManager. The seven providers given to create or the constructor
 * are kept as fields. get() resolves all of them and passes the results in a fixed order to
 * newInstance, which calls the manager's constructor, so each get() yields a new manager.
 * newInstance can also be used alone with dependencies that are already resolved.
 */
package com.raltalor.purple.android.menu;

import android.app.Application;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.resources.ResourceStore;

import dagger.internal.Factory;

import util.DispatcherProvider;

import errors.ErrorReporter;

import javax.inject.Provider;

import org.simpleframework.xml.Serializer;

public final class PurpleAppMenuManagerFactory implements Factory<PurpleAppMenuManager> {
    private final Provider<Application> applicationProvider;

    private final Provider<ResourceStore> resourcesProvider;

    private final Provider<ActionUrlManager> actionUrlProvider;

    private final Provider<UserManager> entitlementProvider;

    /**
     * Supplies the Simple XML Serializer handed to the menu manager.
     */
    private final Provider<Serializer> serializerProvider;

    /**
     * Yields the ErrorReporter that get() passes as the errorReporter argument of newInstance.
     */
    private final Provider<ErrorReporter> storeProvider;

    /**
     * Yields the DispatcherProvider that get() passes as the last argument of newInstance.
     */
    private final Provider<DispatcherProvider> prefsProvider;

    public PurpleAppMenuManagerFactory(Provider<Application> applicationProvider, Provider<ResourceStore> resourcesProvider, Provider<ActionUrlManager> actionUrlProvider, Provider<UserManager> entitlementProvider, Provider<Serializer> serializerProvider, Provider<ErrorReporter> storeProvider, Provider<DispatcherProvider> prefsProvider) {
        this.applicationProvider = applicationProvider;
        this.resourcesProvider = resourcesProvider;
        this.actionUrlProvider = actionUrlProvider;
        this.entitlementProvider = entitlementProvider;
        this.serializerProvider = serializerProvider;
        this.storeProvider = storeProvider;
        this.prefsProvider = prefsProvider;
    }

    public static PurpleAppMenuManagerFactory create(Provider<Application> applicationProvider, Provider<ResourceStore> resourcesProvider, Provider<ActionUrlManager> actionUrlProvider, Provider<UserManager> entitlementProvider, Provider<Serializer> serializerProvider, Provider<ErrorReporter> storeProvider, Provider<DispatcherProvider> prefsProvider) {
        return new PurpleAppMenuManagerFactory(applicationProvider, resourcesProvider, actionUrlProvider, entitlementProvider, serializerProvider, storeProvider, prefsProvider);
    }

    public static PurpleAppMenuManager newInstance(Application application, ResourceStore resources, ActionUrlManager actionUrlManager, UserManager entitlementManager, Serializer serializer, ErrorReporter errorReporter, DispatcherProvider dispatcherProvider) {
        return new PurpleAppMenuManager(application, resources, actionUrlManager, entitlementManager, serializer, errorReporter, dispatcherProvider);
    }

    @Override
    public PurpleAppMenuManager get() {
        // All seven parameter types differ, so the compiler checks the argument order here. If any
        // provider's get() throws, the exception propagates and no manager is created.
        return newInstance(applicationProvider.get(), resourcesProvider.get(), actionUrlProvider.get(), entitlementProvider.get(), serializerProvider.get(), storeProvider.get(), prefsProvider.get());
    }
}
