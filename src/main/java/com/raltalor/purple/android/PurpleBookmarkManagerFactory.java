/*
 * Assembles the PurpleBookmarkManager by passing an Application, the BookmarkDatabase, a
 * TrackingManager and a DispatcherProvider to AppServiceModule.provideBookmarkManager, and
 * rejecting a null result. The BookmarkDatabase input is the value that BookmarkDatabaseFactory's
 * binding supplies, so that database is resolved first, inside this get(). The static create and
 * provideBookmarkManager methods let callers work without an instance.
 */
package com.raltalor.purple.android;

import android.app.Application;
import com.raltalor.purple.android.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import javax.inject.Provider;
import util.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurpleBookmarkManagerFactory implements Factory<PurpleBookmarkManager> {

    private final AppServiceModule appServiceModule;

    private final Provider<Application> applicationProvider;

    /**
     * This provider is resolved on every get(). Whether the same database comes back each time
     * depends on how its binding is scoped, not on this class.
     */
    private final Provider<BookmarkDatabase> bookmarkDatabaseProvider;

    private final Provider<TrackingManager> trackingManagerProvider;

    /**
     * This holds a Provider of DispatcherProvider, and get() passes the resolved
     * DispatcherProvider to the module.
     */
    private final Provider<DispatcherProvider> dispatcherProvider;

    public PurpleBookmarkManagerFactory(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider, final Provider<BookmarkDatabase> bookmarkDatabaseProvider, final Provider<TrackingManager> trackingManagerProvider, final Provider<DispatcherProvider> dispatcherProvider) {
        this.appServiceModule = appServiceModule;
        this.applicationProvider = applicationProvider;
        this.bookmarkDatabaseProvider = bookmarkDatabaseProvider;
        this.trackingManagerProvider = trackingManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public PurpleBookmarkManager get() {
        // The four providers are read left to right in the order the module method declares its
        // parameters. An exception from any one of them stops the call before the module runs.
        return provideBookmarkManager(appServiceModule, applicationProvider.get(), bookmarkDatabaseProvider.get(), trackingManagerProvider.get(), dispatcherProvider.get());
    }

    public static PurpleBookmarkManagerFactory create(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider, final Provider<BookmarkDatabase> bookmarkDatabaseProvider, final Provider<TrackingManager> trackingManagerProvider, final Provider<DispatcherProvider> dispatcherProvider) {
        return new PurpleBookmarkManagerFactory(appServiceModule, applicationProvider, bookmarkDatabaseProvider, trackingManagerProvider, dispatcherProvider);
    }

    public static PurpleBookmarkManager provideBookmarkManager(final AppServiceModule instance, final Application application, final BookmarkDatabase bookmarkDatabase, final TrackingManager trackingManager, final DispatcherProvider dispatcherProvider) {
        // checkNotNullFromProvides turns a null bookmark manager from the module into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideBookmarkManager(application, bookmarkDatabase, trackingManager, dispatcherProvider));
    }
}
