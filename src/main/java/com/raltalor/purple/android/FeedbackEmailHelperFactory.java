/*
 * Builds a FeedbackEmailHelper from seven dependencies, each held as a Provider, so nothing is
 * resolved until get() runs. get() pulls one value from every provider, in constructor order, and
 * hands them to the static provideFeedbackEmailHelper. That method forwards them to
 * AppServiceModule.provideFeedbackEmailHelper and rejects a null result. Whether instances are
 * shared depends on the providers and the module, since this class keeps only what it was
 * constructed with.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.tracking.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import errors.ErrorReporter;
import javax.inject.Provider;
import presenters.PresenterManager;

public final class FeedbackEmailHelperFactory implements Factory<FeedbackEmailHelper> {
    private final AppServiceModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<ResourceStore> resourcesProvider;

    private final Provider<DeviceIdManager> preferencesProvider;

    private final Provider<KioskContext> kioskContextProvider;

    private final Provider<PresenterManager> serviceProvider;

    private final Provider<TrackingManager> trackerProvider;

    /**
     * Supplies the ErrorReporter that reaches the module as the last argument, named settings.
     */
    private final Provider<ErrorReporter> settingsProvider;

    public FeedbackEmailHelperFactory(AppServiceModule module,
                                      Provider<Application> applicationProvider, Provider<ResourceStore> resourcesProvider,
                                      Provider<DeviceIdManager> preferencesProvider,
                                      Provider<KioskContext> kioskContextProvider, Provider<PresenterManager> serviceProvider,
                                      Provider<TrackingManager> trackerProvider,
                                      Provider<ErrorReporter> settingsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.resourcesProvider = resourcesProvider;
        this.preferencesProvider = preferencesProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.serviceProvider = serviceProvider;
        this.trackerProvider = trackerProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Static entry point equivalent to the constructor; it adds no caching, so each call yields a
     * separate factory.
     */
    public static FeedbackEmailHelperFactory create(AppServiceModule module,
                                                    Provider<Application> applicationProvider,
                                                    Provider<ResourceStore> resourcesProvider,
                                                    Provider<DeviceIdManager> preferencesProvider,
                                                    Provider<KioskContext> kioskContextProvider,
                                                    Provider<PresenterManager> serviceProvider,
                                                    Provider<TrackingManager> trackerProvider,
                                                    Provider<ErrorReporter> settingsProvider) {
        return new FeedbackEmailHelperFactory(module, applicationProvider, resourcesProvider,
                preferencesProvider, kioskContextProvider, serviceProvider, trackerProvider,
                settingsProvider);
    }

    /**
     * Usable without a factory instance when the caller already holds all seven values.
     * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns
     * null, so a FeedbackEmailHelper never leaves here as null.
     */
    public static FeedbackEmailHelper provideFeedbackEmailHelper(AppServiceModule instance,
                                                                 Application application, ResourceStore resources,
                                                                 DeviceIdManager preferences, KioskContext kioskContext,
                                                                 PresenterManager service,
                                                                 TrackingManager tracker,
                                                                 ErrorReporter settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideFeedbackEmailHelper(application,
                resources, preferences, kioskContext, service, tracker, settings));
    }

    @Override
    public FeedbackEmailHelper get() {
        // Every provider is called once per get() and the module is asked again each time; no
        // result is cached in this factory.
        return provideFeedbackEmailHelper(module, applicationProvider.get(),
                resourcesProvider.get(), preferencesProvider.get(), kioskContextProvider.get(),
                serviceProvider.get(), trackerProvider.get(), settingsProvider.get());
    }
}
