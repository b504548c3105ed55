/*
 * Dagger factory for the SharedPreferenceStore over the issue cleanup preferences. get resolves
 * the Application and calls AppModule.provideCleanupStore, which opens the private
 * "issue_cleanup_manager" file.
 */
package app.di;

import android.app.Application;

import app.preferences.SharedPreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CleanupStoreFactory implements Factory<SharedPreferenceStore> {
  private final Provider<Application> applicationProvider;

  public CleanupStoreFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static CleanupStoreFactory create(Provider<Application> applicationProvider) {
    return new CleanupStoreFactory(applicationProvider);
  }

  public static SharedPreferenceStore provideInstance(Application application) {
    // provideCleanupStore constructs a new store wrapper on every call; the null check throws if
    // it returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideCleanupStore(application));
  }

  @Override
  public SharedPreferenceStore get() {
    return provideInstance(applicationProvider.get());
  }
}
