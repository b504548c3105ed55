/*
 * Builds a NavigationActionUrlHandler from eight dependencies, each read from its own provider
 * when get() runs. The handler is made with a direct constructor call rather than through a
 * module, so no null check wraps the result. One of the inputs is a MainActivity, which ties each
 * handler to whatever activity instance the MainActivity provider returns at that moment. The
 * static create and provideNavigationActionUrlHandler methods let callers build the factory or the
 * handler without an instance.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import javax.inject.Provider;
import util.DispatcherProvider;
import content.storage.DownloadableIssueService;
import app.stage.factory.KioskConfigurationManager;
import dagger.internal.Factory;

public final class NavigationActionUrlHandlerFactory implements Factory<NavigationActionUrlHandler> {

    /**
     * This provider supplies the activity that the handler is built for, resolved on each get().
     */
    private final Provider<MainActivity> mainActivityProvider;

    private final Provider<ActionUrlManager> actionUrlManagerProvider;

    /**
     * Typed AppConfigProvider, which is not the AppConfigManager that other factories in this
     * package use.
     */
    private final Provider<AppConfigProvider> appConfigProvider;

    /**
     * Despite the field name, this provider yields a KioskConfigurationManager, and it feeds the
     * cmpFactory parameter.
     */
    private final Provider<KioskConfigurationManager> cmpFactoryProvider;

    private final Provider<DownloadableIssueService> downloadableIssueServiceProvider;

    private final Provider<TrackingManager> trackingToolProvider;

    private final Provider<IssueCleanupManager> issueCleanupManagerProvider;

    /**
     * This provider yields a DispatcherProvider, and it feeds the kioskConfig parameter of the
     * handler constructor.
     */
    private final Provider<DispatcherProvider> kioskConfigProvider;

    public NavigationActionUrlHandlerFactory(final Provider<MainActivity> mainActivityProvider, final Provider<ActionUrlManager> actionUrlManagerProvider, final Provider<AppConfigProvider> appConfigProvider, final Provider<KioskConfigurationManager> cmpFactoryProvider, final Provider<DownloadableIssueService> downloadableIssueServiceProvider, final Provider<TrackingManager> trackingToolProvider, final Provider<IssueCleanupManager> issueCleanupManagerProvider, final Provider<DispatcherProvider> kioskConfigProvider) {
        this.mainActivityProvider = mainActivityProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.appConfigProvider = appConfigProvider;
        this.cmpFactoryProvider = cmpFactoryProvider;
        this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
        this.trackingToolProvider = trackingToolProvider;
        this.issueCleanupManagerProvider = issueCleanupManagerProvider;
        this.kioskConfigProvider = kioskConfigProvider;
    }

    @Override
    public NavigationActionUrlHandler get() {
        // All eight providers are read in field order on every call, so each get() builds a new
        // handler from freshly resolved values. Any provider that throws stops construction before
        // the handler exists.
        return provideNavigationActionUrlHandler(mainActivityProvider.get(), actionUrlManagerProvider.get(), appConfigProvider.get(), cmpFactoryProvider.get(), downloadableIssueServiceProvider.get(), trackingToolProvider.get(), issueCleanupManagerProvider.get(), kioskConfigProvider.get());
    }

    public static NavigationActionUrlHandlerFactory create(final Provider<MainActivity> mainActivityProvider, final Provider<ActionUrlManager> actionUrlManagerProvider, final Provider<AppConfigProvider> appConfigProvider, final Provider<KioskConfigurationManager> cmpFactoryProvider, final Provider<DownloadableIssueService> downloadableIssueServiceProvider, final Provider<TrackingManager> trackingToolProvider, final Provider<IssueCleanupManager> issueCleanupManagerProvider, final Provider<DispatcherProvider> kioskConfigProvider) {
        return new NavigationActionUrlHandlerFactory(mainActivityProvider, actionUrlManagerProvider, appConfigProvider, cmpFactoryProvider, downloadableIssueServiceProvider, trackingToolProvider, issueCleanupManagerProvider, kioskConfigProvider);
    }

    public static NavigationActionUrlHandler provideNavigationActionUrlHandler(final MainActivity mainActivity, final ActionUrlManager actionUrlManager, final AppConfigProvider appConfigProvider, final KioskConfigurationManager cmpFactory, final DownloadableIssueService downloadableIssueService, final TrackingManager trackingTool, final IssueCleanupManager issueCleanupManager, final DispatcherProvider kioskConfig) {
        // The arguments are passed by position to NavigationActionUrlHandler's constructor.
        // Swapping two of the same type would compile but wire the handler wrongly. The result is
        // returned without a null check, because a constructor never yields null.
        return new NavigationActionUrlHandler(mainActivity, actionUrlManager, appConfigProvider, cmpFactory, downloadableIssueService, trackingTool, issueCleanupManager, kioskConfig);
    }
}
