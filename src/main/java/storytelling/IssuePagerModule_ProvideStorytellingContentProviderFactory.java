/*
 * Wraps a ContentDirectory into a ContentProvider2 through
 * StorytellingModule.createContentProvider. Its input has the same ContentDirectory type that
 * IssuePagerModule_ProvideIssueContentRepositoryFactory produces.
 */
package storytelling;

import app.injection.StorytellingModule;
import app.text.ContentProvider2;
import content.storage.ContentDirectory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssuePagerModule_ProvideStorytellingContentProviderFactory implements Factory<ContentProvider2> {
  private final StorytellingModule module;

  /**
   * Holds the ContentDirectory input, not a ContentProvider2.
   */
  private final Provider<ContentDirectory> contentProviderProvider;

  public IssuePagerModule_ProvideStorytellingContentProviderFactory(
      StorytellingModule module,
      Provider<ContentDirectory> contentProviderProvider) {
    this.module = module;
    this.contentProviderProvider = contentProviderProvider;
  }

  public static IssuePagerModule_ProvideStorytellingContentProviderFactory create(
      StorytellingModule module,
      Provider<ContentDirectory> contentProviderProvider) {
    return new IssuePagerModule_ProvideStorytellingContentProviderFactory(module, contentProviderProvider);
  }

  /**
   * A null from createContentProvider makes checkNotNullFromProvides throw a NullPointerException.
   */
  public static ContentProvider2 provideStorytellingContentProvider(
      StorytellingModule instance,
      ContentDirectory contentProvider) {
    return Preconditions.checkNotNullFromProvides(
        instance.createContentProvider(contentProvider));
  }

  /**
   * Resolves the directory provider on every call and calls the module anew each time.
   */
  @Override
  public ContentProvider2 get() {
    return provideStorytellingContentProvider(
        module,
        contentProviderProvider.get());
  }
}
