/*
 * Assembles an IssuePagerFragmentViewModel from five dependencies: an IssuePagerConfiguration, a
 * ManagersSource, the DownloadableIssueService, a BookmarkRepository and an OpenContentParams. The
 * factory holds one provider per dependency, and the constructor and create only capture them. The
 * providers are resolved only in get, which hands the values to newInstance. Nothing is memoized,
 * so each get yields a separate view model.
 */
package storytelling;

import app.injection.IssuePagerConfiguration;
import com.raltalor.purple.android.bookmarks.BookmarkRepository;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.presenter.ManagersSource;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel;
import content.storage.DownloadableIssueService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IssuePagerFragmentViewModel_Factory implements Factory<IssuePagerFragmentViewModel> {
  private final Provider<IssuePagerConfiguration> issuePagerConfigurationProvider;

  /**
   * Named for a presenter context but typed as ManagersSource; it feeds the view model
   * constructor's second parameter.
   */
  private final Provider<ManagersSource> presenterContextProvider;

  private final Provider<DownloadableIssueService> downloadableIssueServiceProvider;

  private final Provider<BookmarkRepository> bookmarkManagerProvider;

  private final Provider<OpenContentParams> openContentParamsProvider;

  /**
   * The providers are only stored, not called, so building the factory creates no dependencies.
   */
  public IssuePagerFragmentViewModel_Factory(
      Provider<IssuePagerConfiguration> issuePagerConfigurationProvider,
      Provider<ManagersSource> presenterContextProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<OpenContentParams> openContentParamsProvider) {
    this.issuePagerConfigurationProvider = issuePagerConfigurationProvider;
    this.presenterContextProvider = presenterContextProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.openContentParamsProvider = openContentParamsProvider;
  }

  public static IssuePagerFragmentViewModel_Factory create(
      Provider<IssuePagerConfiguration> issuePagerConfigurationProvider,
      Provider<ManagersSource> presenterContextProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<OpenContentParams> openContentParamsProvider) {
    return new IssuePagerFragmentViewModel_Factory(issuePagerConfigurationProvider, presenterContextProvider, downloadableIssueServiceProvider, bookmarkManagerProvider, openContentParamsProvider);
  }

  /**
   * A direct path for callers holding resolved values. The argument order must match the view
   * model constructor, and get relies on that same order.
   */
  public static IssuePagerFragmentViewModel newInstance(
      IssuePagerConfiguration issuePagerConfiguration,
      ManagersSource presenterContext,
      DownloadableIssueService downloadableIssueService,
      BookmarkRepository bookmarkManager,
      OpenContentParams openContentParams) {
    return new IssuePagerFragmentViewModel(issuePagerConfiguration, presenterContext, downloadableIssueService, bookmarkManager, openContentParams);
  }

  @Override
  public IssuePagerFragmentViewModel get() {
    // Java evaluates these arguments left to right, so the providers are resolved in parameter
    // order. If one provider throws, the later ones are never called and no view model is built.
    return newInstance(
        issuePagerConfigurationProvider.get(),
        presenterContextProvider.get(),
        downloadableIssueServiceProvider.get(),
        bookmarkManagerProvider.get(),
        openContentParamsProvider.get());
  }
}
