/*
 * Builds a ContentLoaderFragmentViewModel from nine injected providers and initializes it before
 * handing it out. get resolves every provider and passes the values to newInstance in a fixed
 * order. It then runs ContentLoaderViewModelInitializer on the result, so get only returns view
 * models that are already initialized. create and the constructor only store providers; nothing is
 * resolved until get is called.
 */
package app.injection;

import javax.inject.Provider;

import content.storage.ContentBundleLoader;
import content.storage.DownloadableIssueService;
import util.DispatcherProvider;
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;

public final class ContentLoaderViewModelFactory implements Factory<ContentLoaderFragmentViewModel> {
    private final Provider<ContentBundleLoader> contentRepository;

    private final Provider<IssueContentManager> issueContentManager;

    private final Provider<SoftBookmarkStore> bookmarkManager;

    private final Provider<TrackingManager> tracker;

    private final Provider<DownloadableIssueService> libraryRepository;

    /**
     * This provider yields the DispatcherProvider that is passed to the view model.
     */
    private final Provider<DispatcherProvider> settingsStore;

    /**
     * The three String providers share a type, so only their position tells them apart. Swapping
     * baseUrl, issueName and issueIdentifier would still compile but would hand the view model the
     * wrong values.
     */
    private final Provider<String> baseUrl;

    private final Provider<String> issueName;

    private final Provider<String> issueIdentifier;

    public ContentLoaderViewModelFactory(Provider<ContentBundleLoader> contentRepository,
            Provider<IssueContentManager> issueContentManager,
            Provider<SoftBookmarkStore> bookmarkManager, Provider<TrackingManager> tracker,
            Provider<DownloadableIssueService> libraryRepository,
            Provider<DispatcherProvider> settingsStore, Provider<String> baseUrl,
            Provider<String> issueName, Provider<String> issueIdentifier) {
        this.contentRepository = contentRepository;
        this.issueContentManager = issueContentManager;
        this.bookmarkManager = bookmarkManager;
        this.tracker = tracker;
        this.libraryRepository = libraryRepository;
        this.settingsStore = settingsStore;
        this.baseUrl = baseUrl;
        this.issueName = issueName;
        this.issueIdentifier = issueIdentifier;
    }

    public static ContentLoaderViewModelFactory create(Provider<ContentBundleLoader> contentRepository,
            Provider<IssueContentManager> issueContentManager,
            Provider<SoftBookmarkStore> bookmarkManager, Provider<TrackingManager> tracker,
            Provider<DownloadableIssueService> libraryRepository,
            Provider<DispatcherProvider> settingsStore, Provider<String> baseUrl,
            Provider<String> issueName, Provider<String> issueIdentifier) {
        return new ContentLoaderViewModelFactory(contentRepository, issueContentManager,
                bookmarkManager, tracker, libraryRepository, settingsStore, baseUrl, issueName, issueIdentifier);
    }

    /**
     * Calls the view model constructor directly without initializing it; only get adds the
     * initialize step.
     */
    public static ContentLoaderFragmentViewModel newInstance(
            ContentBundleLoader contentRepository, IssueContentManager issueContentManager,
            SoftBookmarkStore bookmarkManager, TrackingManager tracker,
            DownloadableIssueService libraryRepository, DispatcherProvider settingsStore,
            String baseUrl, String issueName, String issueIdentifier) {
        return new ContentLoaderFragmentViewModel(contentRepository, issueContentManager,
                bookmarkManager, tracker, libraryRepository, settingsStore, baseUrl, issueName, issueIdentifier);
    }

    @Override
    public ContentLoaderFragmentViewModel get() {
        // Each call resolves every provider again and builds a fresh view model, so instances are
        // not shared between calls.
        ContentLoaderFragmentViewModel instance =
                newInstance(contentRepository.get(), issueContentManager.get(), bookmarkManager.get(),
                        tracker.get(), libraryRepository.get(), settingsStore.get(),
                        baseUrl.get(), issueName.get(), issueIdentifier.get());
        // Initialization runs after construction, once all nine arguments are in place. Returning
        // before this line would hand out a view model whose initialize method was never called.
        ContentLoaderViewModelInitializer.initialize(instance);
        return instance;
    }
}
