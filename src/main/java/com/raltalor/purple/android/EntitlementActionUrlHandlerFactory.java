/*
 * Dagger factory that builds an EntitlementActionUrlHandler directly with its constructor instead
 * of through a module method. It takes seven dependencies: the MainActivity, the action URL
 * manager, a KioskConfigurationManager, the entitlement manager, the kiosk manager, tracking and a
 * DispatcherProvider. get() resolves all seven providers and passes them positionally to the
 * static provideEntitlementActionUrlHandler. Each call constructs a new handler.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import util.DispatcherProvider;
import javax.inject.Provider;
import app.stage.factory.KioskConfigurationManager;

public final class EntitlementActionUrlHandlerFactory implements Factory<EntitlementActionUrlHandler> {
    /**
     * The handler receives the activity instance this provider yields at the moment get() is
     * called.
     */
    private final Provider<MainActivity> activityProvider;

    private final Provider<ActionUrlManager> actionUrlManagerProvider;

    /**
     * Supplies the KioskConfigurationManager, which is passed in the navigator position of the
     * handler's constructor.
     */
    private final Provider<KioskConfigurationManager> navigatorProvider;

    private final Provider<EntitlementManager> entitlementManagerProvider;

    private final Provider<KioskManager> kioskProvider;

    private final Provider<TrackingManager> trackingProvider;

    /**
     * Supplies the DispatcherProvider, passed as the last constructor argument under the name
     * settings.
     */
    private final Provider<DispatcherProvider> settingsProvider;

    public EntitlementActionUrlHandlerFactory(Provider<MainActivity> activityProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<KioskConfigurationManager> navigatorProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<KioskManager> kioskProvider, Provider<TrackingManager> trackingProvider, Provider<DispatcherProvider> settingsProvider) {
        this.activityProvider = activityProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
        this.kioskProvider = kioskProvider;
        this.trackingProvider = trackingProvider;
        this.settingsProvider = settingsProvider;
    }

    public static EntitlementActionUrlHandlerFactory create(Provider<MainActivity> activityProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<KioskConfigurationManager> navigatorProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<KioskManager> kioskProvider, Provider<TrackingManager> trackingProvider, Provider<DispatcherProvider> settingsProvider) {
        return new EntitlementActionUrlHandlerFactory(activityProvider, actionUrlManagerProvider, navigatorProvider, entitlementManagerProvider, kioskProvider, trackingProvider, settingsProvider);
    }

    public static EntitlementActionUrlHandler provideEntitlementActionUrlHandler(MainActivity activity, ActionUrlManager actionUrlManager, KioskConfigurationManager navigator, EntitlementManager entitlementManager, KioskManager kiosk, TrackingManager tracking, DispatcherProvider settings) {
        // No null check is needed, because a constructor call either returns a new instance or
        // throws.
        return new EntitlementActionUrlHandler(activity, actionUrlManager, navigator, entitlementManager, kiosk, tracking, settings);
    }

    @Override
    public EntitlementActionUrlHandler get() {
        // Providers are resolved left to right, activity first. An exception from any provider
        // stops construction before the handler is created.
        return provideEntitlementActionUrlHandler(activityProvider.get(), actionUrlManagerProvider.get(), navigatorProvider.get(), entitlementManagerProvider.get(), kioskProvider.get(), trackingProvider.get(), settingsProvider.get());
    }
}
