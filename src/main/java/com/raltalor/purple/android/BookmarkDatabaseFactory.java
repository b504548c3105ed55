/*
 * Supplies a BookmarkDatabase to Dagger by passing the injected Application to
 * AppServiceModule.provideBookmarkDatabase. Any null result is turned into an exception. The
 * static create and provideBookmarkDatabase methods give a way in without an instance, and get()
 * resolves the Application provider only when a database is requested.
 */
package com.raltalor.purple.android;

import android.app.Application;
import com.raltalor.purple.android.bookmarks.BookmarkDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookmarkDatabaseFactory implements Factory<BookmarkDatabase> {

    private final AppServiceModule appServiceModule;

    private final Provider<Application> applicationProvider;

    public BookmarkDatabaseFactory(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider) {
        this.appServiceModule = appServiceModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BookmarkDatabase get() {
        // No instance is kept, so every get() reaches the module again and returns whatever it
        // hands back.
        return provideBookmarkDatabase(appServiceModule, applicationProvider.get());
    }

    public static BookmarkDatabaseFactory create(final AppServiceModule appServiceModule, final Provider<Application> applicationProvider) {
        return new BookmarkDatabaseFactory(appServiceModule, applicationProvider);
    }

    public static BookmarkDatabase provideBookmarkDatabase(final AppServiceModule instance, final Application application) {
        // A null from the module fails here with NullPointerException instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideBookmarkDatabase(application));
    }
}
