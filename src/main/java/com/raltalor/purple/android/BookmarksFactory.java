/*
 * Builds a SoftBookmarkStore from SharedPreferences via
 * AppServiceModule.provideSoftBookmarkManager. SharedPreferencesFactory produces that
 * SharedPreferences type from provideSoftBookmarksPreferences, so its output fits this factory's
 * provider.
 */
package com.raltalor.purple.android;

import android.content.SharedPreferences;

import com.raltalor.purple.android.bookmarks.SoftBookmarkStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BookmarksFactory implements Factory<SoftBookmarkStore> {
  private final AppServiceModule component;

  private final Provider<SharedPreferences> preferencesProvider;

  public BookmarksFactory(
      AppServiceModule component, Provider<SharedPreferences> preferencesProvider) {
    this.component = component;
    this.preferencesProvider = preferencesProvider;
  }

  public static BookmarksFactory create(
      AppServiceModule component, Provider<SharedPreferences> preferencesProvider) {
    return new BookmarksFactory(component, preferencesProvider);
  }

  /**
   * A null returned by provideSoftBookmarkManager throws NullPointerException here, so callers of
   * get() never see null.
   */
  public static SoftBookmarkStore provideBookmarks(
      AppServiceModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSoftBookmarkManager(sharedPreferences));
  }

  @Override
  public SoftBookmarkStore get() {
    // Fetches the SharedPreferences on each call; this class holds no instance.
    return provideBookmarks(component, preferencesProvider.get());
  }
}
