/*
 * Constructs a PurpleAppActionUrlHandler from five dependencies without going through a module.
 * get() draws the activity, action URL manager, config, feedback helper and dispatcher provider
 * from their providers and passes them to newHandler, which calls the handler's constructor
 * directly. Unlike the module-based factories, no null check wraps the result, because a
 * constructor cannot return null. Each get() builds a new handler.
 */
package com.raltalor.purple.android.actionurls;

import com.raltalor.purple.android.MainActivity;
import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.feedback.FeedbackEmailHelper;

import dagger.internal.Factory;
import util.DispatcherProvider;
import javax.inject.Provider;

public final class PurpleAppActionUrlHandlerFactory implements Factory<PurpleAppActionUrlHandler> {
    /**
     * Supplies the MainActivity the handler works with; it is read only when get() runs, not at
     * construction.
     */
    private final Provider<MainActivity> activityProvider;

    private final Provider<ActionUrlManager> actionUrlManagerProvider;

    private final Provider<AppConfigProvider> configProvider;

    private final Provider<FeedbackEmailHelper> feedbackEmailHelperProvider;

    /**
     * Holds the DispatcherProvider that newHandler receives as its router argument.
     */
    private final Provider<DispatcherProvider> routerProvider;

    public PurpleAppActionUrlHandlerFactory(Provider<MainActivity> activityProvider,
                                            Provider<ActionUrlManager> actionUrlManagerProvider,
                                            Provider<AppConfigProvider> configProvider,
                                            Provider<FeedbackEmailHelper> feedbackEmailHelperProvider,
                                            Provider<DispatcherProvider> routerProvider) {
        this.activityProvider = activityProvider;
        this.actionUrlManagerProvider = actionUrlManagerProvider;
        this.configProvider = configProvider;
        this.feedbackEmailHelperProvider = feedbackEmailHelperProvider;
        this.routerProvider = routerProvider;
    }

    public static PurpleAppActionUrlHandlerFactory create(Provider<MainActivity> activityProvider,
                                                          Provider<ActionUrlManager> actionUrlManagerProvider,
                                                          Provider<AppConfigProvider> configProvider,
                                                          Provider<FeedbackEmailHelper> feedbackEmailHelperProvider,
                                                          Provider<DispatcherProvider> routerProvider) {
        return new PurpleAppActionUrlHandlerFactory(activityProvider, actionUrlManagerProvider,
                configProvider, feedbackEmailHelperProvider, routerProvider);
    }

    /**
     * The argument order matches the PurpleAppActionUrlHandler constructor. Callers whose five
     * values are already resolved can build a handler without creating this factory.
     */
    public static PurpleAppActionUrlHandler newHandler(MainActivity activity,
                                                       ActionUrlManager actionUrlManager,
                                                       AppConfigProvider config,
                                                       FeedbackEmailHelper feedbackEmailHelper,
                                                       DispatcherProvider router) {
        return new PurpleAppActionUrlHandler(activity, actionUrlManager, config, feedbackEmailHelper, router);
    }

    @Override
    public PurpleAppActionUrlHandler get() {
        // The providers are called in field order, from the activity through to the router, each
        // once per get().
        return newHandler(activityProvider.get(), actionUrlManagerProvider.get(),
                configProvider.get(), feedbackEmailHelperProvider.get(), routerProvider.get());
    }
}
