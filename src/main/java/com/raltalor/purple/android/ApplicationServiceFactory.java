/*
 * Supplies a PermissionManager to Dagger by passing the injected Application to
 * AppServiceModule.providePermissionManager and rejecting a null result. get() resolves the
 * Application provider when it is called. The static create and providePermissionManager methods
 * let a caller build the factory, or get the value directly, without holding an instance.
 */
package com.raltalor.purple.android;

import android.app.Application;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import permissions.PermissionManager;

public final class ApplicationServiceFactory implements Factory<PermissionManager> {

    private final AppServiceModule appServiceModule;

    private final Provider<Application> applicationProvider;

    public ApplicationServiceFactory(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider) {
        this.appServiceModule = appServiceModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PermissionManager get() {
        // Each call reads the Application provider again and calls the module again, because this
        // factory caches nothing.
        return providePermissionManager(appServiceModule, applicationProvider.get());
    }

    public static ApplicationServiceFactory create(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider) {
        return new ApplicationServiceFactory(appServiceModule, applicationProvider);
    }

    public static PermissionManager providePermissionManager(final AppServiceModule instance, final Application application) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // null value never reaches a consumer.
        return Preconditions.checkNotNullFromProvides(instance.providePermissionManager(application));
    }
}
