/*
 * Produces a ContentDirectory by passing an IssueContentManager to createIssueContentSource on the
 * held StorytellingModule, and rejects a null result.
 */
package storytelling;

import app.injection.StorytellingModule;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import content.storage.ContentDirectory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssuePagerModule_ProvideIssueContentRepositoryFactory implements Factory<ContentDirectory> {
  /**
   * Held as a module instance, not as a provider, so every get calls the same module object.
   */
  private final StorytellingModule module;

  private final Provider<IssueContentManager> issueContentManagerProvider;

  public IssuePagerModule_ProvideIssueContentRepositoryFactory(
      StorytellingModule module,
      Provider<IssueContentManager> issueContentManagerProvider) {
    this.module = module;
    this.issueContentManagerProvider = issueContentManagerProvider;
  }

  public static IssuePagerModule_ProvideIssueContentRepositoryFactory create(
      StorytellingModule module,
      Provider<IssueContentManager> issueContentManagerProvider) {
    return new IssuePagerModule_ProvideIssueContentRepositoryFactory(module, issueContentManagerProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the module returns null, so
   * consumers of this binding never receive null from it.
   */
  public static ContentDirectory provideIssueContentRepository(
      StorytellingModule instance,
      IssueContentManager issueContentManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.createIssueContentSource(issueContentManager));
  }

  /**
   * The manager provider is resolved on each call, before the module method runs; no result is
   * kept between calls.
   */
  @Override
  public ContentDirectory get() {
    return provideIssueContentRepository(
        module,
        issueContentManagerProvider.get());
  }
}
