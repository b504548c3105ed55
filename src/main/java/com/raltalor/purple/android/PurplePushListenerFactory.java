/*
 * Supplies the PurplePushListener by passing the Application to
 * AppServiceModule.providePushListener and refusing a null result. The Application comes from a
 * provider read when get() runs. The static create and providePushListener methods let callers
 * build the factory, or get a listener, without an instance.
 */
package com.raltalor.purple.android;

import android.app.Application;
import com.raltalor.purple.android.push.PurplePushListener;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurplePushListenerFactory implements Factory<PurplePushListener> {

    private final AppServiceModule appServiceModule;

    private final Provider<Application> applicationProvider;

    public PurplePushListenerFactory(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider) {
        this.appServiceModule = appServiceModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PurplePushListener get() {
        // There is no caching here, so each get() asks the module for a listener again.
        return providePushListener(appServiceModule, applicationProvider.get());
    }

    public static PurplePushListenerFactory create(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider) {
        return new PurplePushListenerFactory(appServiceModule, applicationProvider);
    }

    public static PurplePushListener providePushListener(final AppServiceModule instance, final Application application) {
        // A null listener from the module causes a NullPointerException at this point.
        return Preconditions.checkNotNullFromProvides(instance.providePushListener(application));
    }
}
