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
import dispatchers.DispatcherProvider;
import inject.InstanceProvider;
import lifecycle.AppLifecycleService;

public final class IssueCleanupManagerFactory2 implements Factory<PurpleIssueCleanupManager> {
  private final InstanceProvider<SharedPreferenceStore> sharedPreferenceStoreProvider;

  private final InstanceProvider<IssueContentManager> issueContentManagerProvider;

  private final InstanceProvider<KioskConfigurationManager> kioskConfigurationManagerProvider;

  private final InstanceProvider<SettingsStore> settingsStoreProvider;

  private final InstanceProvider<BookmarkRepository> bookmarkRepositoryProvider;

  private final InstanceProvider<KioskManager> kioskManagerProvider;

  private final InstanceProvider<DownloadableIssueService> downloadableIssueServiceProvider;

  private final InstanceProvider<DispatcherProvider> dispatcherProviderProvider;

  private final InstanceProvider<AppLifecycleService> appLifecycleServiceProvider;

  public IssueCleanupManagerFactory2(
      InstanceProvider<SharedPreferenceStore> sharedPreferenceStoreProvider,
      InstanceProvider<IssueContentManager> issueContentManagerProvider,
      InstanceProvider<KioskConfigurationManager> kioskConfigurationManagerProvider,
      InstanceProvider<SettingsStore> settingsStoreProvider,
      InstanceProvider<BookmarkRepository> bookmarkRepositoryProvider,
      InstanceProvider<KioskManager> kioskManagerProvider,
      InstanceProvider<DownloadableIssueService> downloadableIssueServiceProvider,
      InstanceProvider<DispatcherProvider> dispatcherProviderProvider,
      InstanceProvider<AppLifecycleService> appLifecycleServiceProvider) {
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
      InstanceProvider<SharedPreferenceStore> sharedPreferenceStoreProvider,
      InstanceProvider<IssueContentManager> issueContentManagerProvider,
      InstanceProvider<KioskConfigurationManager> kioskConfigurationManagerProvider,
      InstanceProvider<SettingsStore> settingsStoreProvider,
      InstanceProvider<BookmarkRepository> bookmarkRepositoryProvider,
      InstanceProvider<KioskManager> kioskManagerProvider,
      InstanceProvider<DownloadableIssueService> downloadableIssueServiceProvider,
      InstanceProvider<DispatcherProvider> dispatcherProviderProvider,
      InstanceProvider<AppLifecycleService> appLifecycleServiceProvider) {
    return new IssueCleanupManagerFactory2(sharedPreferenceStoreProvider, issueContentManagerProvider, kioskConfigurationManagerProvider, settingsStoreProvider, bookmarkRepositoryProvider, kioskManagerProvider, downloadableIssueServiceProvider, dispatcherProviderProvider, appLifecycleServiceProvider);
  }

  public static PurpleIssueCleanupManager provideIssueCleanupManager(
      SharedPreferenceStore sharedPreferenceStore, IssueContentManager issueContentManager,
      KioskConfigurationManager kioskConfigurationManager, SettingsStore settingsStore,
      BookmarkRepository bookmarkRepository, KioskManager kioskManager,
      DownloadableIssueService downloadableIssueService,
      DispatcherProvider dispatcherProvider, AppLifecycleService appLifecycleService) {
    return new PurpleIssueCleanupManager(sharedPreferenceStore, issueContentManager, kioskConfigurationManager, settingsStore, bookmarkRepository, kioskManager, downloadableIssueService, dispatcherProvider, appLifecycleService);
  }

  @Override
  public PurpleIssueCleanupManager get() {
    return provideIssueCleanupManager(sharedPreferenceStoreProvider.get(), issueContentManagerProvider.get(), kioskConfigurationManagerProvider.get(), settingsStoreProvider.get(), bookmarkRepositoryProvider.get(), kioskManagerProvider.get(), downloadableIssueServiceProvider.get(), dispatcherProviderProvider.get(), appLifecycleServiceProvider.get());
  }
}
