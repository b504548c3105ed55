/*
 * Dagger factory that exposes PurpleIssueCleanupManager as IssueCleanupManager. get resolves the
 * concrete manager and returns it through AppModule.bindIssueCleanupManager, which returns the
 * same object.
 */
package app.di;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssueCleanupManagerFactory implements Factory<IssueCleanupManager> {
  private final Provider<PurpleIssueCleanupManager> managerProvider;

  public IssueCleanupManagerFactory(Provider<PurpleIssueCleanupManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static IssueCleanupManagerFactory create(
      Provider<PurpleIssueCleanupManager> managerProvider) {
    return new IssueCleanupManagerFactory(managerProvider);
  }

  public static IssueCleanupManager provideInstance(PurpleIssueCleanupManager manager) {
    // The bind method returns its argument, so the null check fails only if the provider yields
    // null.
    return Preconditions.checkNotNullFromProvides(AppModule.bindIssueCleanupManager(manager));
  }

  @Override
  public IssueCleanupManager get() {
    return provideInstance(managerProvider.get());
  }
}
