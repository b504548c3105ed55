/*
 * Dagger factory that builds a new PurpleIssueCleanupManager on each get() from nine dependencies,
 * calling the constructor directly without a module or a null check. get() resolves every
 * provider, including the KioskManager and IssueContentManager ones, in the constructor's
 * parameter order. The create and static provide methods expose the same steps to generated
 * component code.
 */
package app.di;

import com.raltalor.purple.android.bookmarks.BookmarkRepository;
import com.raltalor.purple.android.config.SettingsStore;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager;

import app.preferences.SharedPreferenceStore;
import app.stage.factory.KioskConfigurationManager;
import content.storage.DownloadableIssueService;
import dagger.internal.Factory;
import util.DispatcherProvider;
import javax.inject.Provider;
import lifecycle.AppLifecycleService;

public final class IssueCleanupManagerFactory2 implements Factory<PurpleIssueCleanupManager> {
  /**
   * Typed as the concrete SharedPreferenceStore, rather than the PreferenceStore used by the
   * synchronizer and kiosk manager factories.
   */
  private final Provider<SharedPreferenceStore> sharedPreferenceStoreProvider;

  private final Provider<IssueContentManager> issueContentManagerProvider;

  /**
   * Holds the KioskConfigurationManager, which is passed third.
   */
  private final Provider<KioskConfigurationManager> kioskConfigurationManagerProvider;

  /**
   * Holds the SettingsStore, the fourth constructor argument.
   */
  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<KioskManager> kioskManagerProvider;

  private final Provider<DownloadableIssueService> downloadableIssueServiceProvider;

  /**
   * A provider of the DispatcherProvider object; the unwrapped DispatcherProvider is the eighth
   * constructor argument.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Holds the AppLifecycleService, which is passed last.
   */
  private final Provider<AppLifecycleService> appLifecycleServiceProvider;

  public IssueCleanupManagerFactory2(
      Provider<SharedPreferenceStore> sharedPreferenceStoreProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<KioskConfigurationManager> kioskConfigurationManagerProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<AppLifecycleService> appLifecycleServiceProvider) {
    this.sharedPreferenceStoreProvider = sharedPreferenceStoreProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.appLifecycleServiceProvider = appLifecycleServiceProvider;
  }

  public static IssueCleanupManagerFactory2 create(
      Provider<SharedPreferenceStore> sharedPreferenceStoreProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<KioskConfigurationManager> kioskConfigurationManagerProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<AppLifecycleService> appLifecycleServiceProvider) {
    // Pass-through to the constructor. The factory holds only the nine providers, so one instance
    // can serve many get() calls.
    return new IssueCleanupManagerFactory2(sharedPreferenceStoreProvider, issueContentManagerProvider, kioskConfigurationManagerProvider, settingsStoreProvider, bookmarkRepositoryProvider, kioskManagerProvider, downloadableIssueServiceProvider, dispatcherProviderProvider, appLifecycleServiceProvider);
  }

  public static PurpleIssueCleanupManager provideIssueCleanupManager(
      SharedPreferenceStore sharedPreferenceStore, IssueContentManager issueContentManager,
      KioskConfigurationManager kioskConfigurationManager, SettingsStore settingsStore,
      BookmarkRepository bookmarkRepository, KioskManager kioskManager,
      DownloadableIssueService downloadableIssueService,
      DispatcherProvider dispatcherProvider, AppLifecycleService appLifecycleService) {
    // Argument order must match the PurpleIssueCleanupManager constructor: preference store, issue
    // content manager, kiosk configuration, settings store, bookmark repository, kiosk manager,
    // downloadable issue service, dispatcher provider and lifecycle service.
    return new PurpleIssueCleanupManager(sharedPreferenceStore, issueContentManager, kioskConfigurationManager, settingsStore, bookmarkRepository, kioskManager, downloadableIssueService, dispatcherProvider, appLifecycleService);
  }

  @Override
  public PurpleIssueCleanupManager get() {
    // Each call resolves all nine providers once and constructs a new manager. No instance is
    // cached here, so any sharing comes from the scope the component gives this binding.
    return provideIssueCleanupManager(sharedPreferenceStoreProvider.get(), issueContentManagerProvider.get(), kioskConfigurationManagerProvider.get(), settingsStoreProvider.get(), bookmarkRepositoryProvider.get(), kioskManagerProvider.get(), downloadableIssueServiceProvider.get(), dispatcherProviderProvider.get(), appLifecycleServiceProvider.get());
  }
}
