/*
 * Dagger factory that exposes PurpleIssueContentManager as IssueContentManager. get resolves the
 * concrete manager and returns it through AppModule.bindIssueContentManager, which returns the
 * same object.
 */
package app.di;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssueContentManagerFactory implements Factory<IssueContentManager> {
  private final Provider<PurpleIssueContentManager> managerProvider;

  public IssueContentManagerFactory(Provider<PurpleIssueContentManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static IssueContentManagerFactory create(
      Provider<PurpleIssueContentManager> managerProvider) {
    return new IssueContentManagerFactory(managerProvider);
  }

  public static IssueContentManager provideInstance(PurpleIssueContentManager manager) {
    // The bind method returns its argument, so the null check fails only if the provider yields
    // null.
    return Preconditions.checkNotNullFromProvides(AppModule.bindIssueContentManager(manager));
  }

  @Override
  public IssueContentManager get() {
    return provideInstance(managerProvider.get());
  }
}
