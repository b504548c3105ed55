/*
 * Dagger factory that exposes a PurpleBookmarkManager as a BookmarkRepository through
 * AppServiceModule.bindBookmarkManager. get() resolves the manager from its provider on each call
 * and passes it to the static provideBookmarks. Whether callers share one manager depends on that
 * provider, not on this class.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.bookmarks.BookmarkRepository;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BookmarkManagerFactory implements Factory<BookmarkRepository> {
    private final AppServiceModule module;

    private final Provider<PurpleBookmarkManager> provider;

    public BookmarkManagerFactory(AppServiceModule module, Provider<PurpleBookmarkManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static BookmarkManagerFactory create(AppServiceModule module, Provider<PurpleBookmarkManager> provider) {
        return new BookmarkManagerFactory(module, provider);
    }

    public static BookmarkRepository provideBookmarks(AppServiceModule module, PurpleBookmarkManager bookmarkManager) {
        // A null from the binding method raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.bindBookmarkManager(bookmarkManager));
    }

    @Override
    public BookmarkRepository get() {
        return provideBookmarks(module, provider.get());
    }
}
