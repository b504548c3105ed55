/*
 * Dagger factory that assembles an AppManagers bundle from sixteen collaborators, from the menu
 * source and tracking through bookmarks, kiosk, purchases, configuration, metadata and plugins.
 * The constructor and create() only store one provider per collaborator, and nothing is resolved
 * until get() runs. get() asks every provider for its current value and hands the results to
 * newInstance(), which calls the AppManagers constructor. Because the providers are read on each
 * get(), whether two calls share collaborators depends on how each provider is bound. Callers that
 * already hold the instances can skip the providers and call newInstance() directly.
 */
package navigation;

import app.wiring.AppManagers;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.bookmarks.BookmarkRepository;
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore;
import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.config.SettingsStore;
import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.tracking.TrackingManager;
import content.storage.ContentManager;
import metadata.MetadataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends Provider, so the graph can use it wherever a Provider
 * of AppManagers is expected.
 */
public final class AppManagers_Factory implements Factory<AppManagers> {
  /**
   * The sixteen providers follow the parameter order of AppManagers. Their names follow the
   * parameter names rather than the types, so appMenuManagerProvider supplies an AppMenuSource and
   * configurationManagerProvider supplies an AppConfigProvider.
   */
  private final Provider<AppMenuSource> appMenuManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SoftBookmarkStore> softBookmarkManagerProvider;

  private final Provider<SettingsStore> settingsManagerProvider;

  private final Provider<ActionUrlManager> actionUrlManagerProvider;

  private final Provider<BookmarkRepository> bookmarkManagerProvider;

  private final Provider<ContentPresenter> presenterProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ContentManager> contentManagerProvider;

  private final Provider<KioskContext> kioskContextProvider;

  private final Provider<KioskManager> kioskManagerProvider;

  private final Provider<IssueContentManager> issueContentManagerProvider;

  private final Provider<PurchaseManager> kioskPurchasesManagerProvider;

  private final Provider<AppConfigProvider> configurationManagerProvider;

  private final Provider<MetadataManager> metadataManagerProvider;

  private final Provider<PluginManager> pluginManagerProvider;

  /**
   * Only stores the providers and calls none of them, so the factory can be built before its
   * collaborators exist; a failing provider shows up at get(), not here.
   */
  public AppManagers_Factory(Provider<AppMenuSource> appMenuManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SoftBookmarkStore> softBookmarkManagerProvider,
      Provider<SettingsStore> settingsManagerProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<ContentPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ContentManager> contentManagerProvider,
      Provider<KioskContext> kioskContextProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider,
      Provider<AppConfigProvider> configurationManagerProvider,
      Provider<MetadataManager> metadataManagerProvider,
      Provider<PluginManager> pluginManagerProvider) {
    this.appMenuManagerProvider = appMenuManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.softBookmarkManagerProvider = softBookmarkManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.presenterProvider = presenterProvider;
    this.userManagerProvider = userManagerProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.kioskContextProvider = kioskContextProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.kioskPurchasesManagerProvider = kioskPurchasesManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.metadataManagerProvider = metadataManagerProvider;
    this.pluginManagerProvider = pluginManagerProvider;
  }

  @Override
  public AppManagers get() {
    // Java evaluates these arguments left to right, so the providers are asked in parameter order
    // and each call builds a fresh AppManagers; if one provider throws, the ones after it are
    // never asked and no AppManagers is made.
    return newInstance(appMenuManagerProvider.get(), trackingManagerProvider.get(), softBookmarkManagerProvider.get(), settingsManagerProvider.get(), actionUrlManagerProvider.get(), bookmarkManagerProvider.get(), presenterProvider.get(), userManagerProvider.get(), contentManagerProvider.get(), kioskContextProvider.get(), kioskManagerProvider.get(), issueContentManagerProvider.get(), kioskPurchasesManagerProvider.get(), configurationManagerProvider.get(), metadataManagerProvider.get(), pluginManagerProvider.get());
  }

  /**
   * Returns a new factory on each call with no caching, so two create() calls give two independent
   * factories over the same providers.
   */
  public static AppManagers_Factory create(Provider<AppMenuSource> appMenuManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SoftBookmarkStore> softBookmarkManagerProvider,
      Provider<SettingsStore> settingsManagerProvider,
      Provider<ActionUrlManager> actionUrlManagerProvider,
      Provider<BookmarkRepository> bookmarkManagerProvider,
      Provider<ContentPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ContentManager> contentManagerProvider,
      Provider<KioskContext> kioskContextProvider,
      Provider<KioskManager> kioskManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<PurchaseManager> kioskPurchasesManagerProvider,
      Provider<AppConfigProvider> configurationManagerProvider,
      Provider<MetadataManager> metadataManagerProvider,
      Provider<PluginManager> pluginManagerProvider) {
    return new AppManagers_Factory(appMenuManagerProvider, trackingManagerProvider, softBookmarkManagerProvider, settingsManagerProvider, actionUrlManagerProvider, bookmarkManagerProvider, presenterProvider, userManagerProvider, contentManagerProvider, kioskContextProvider, kioskManagerProvider, issueContentManagerProvider, kioskPurchasesManagerProvider, configurationManagerProvider, metadataManagerProvider, pluginManagerProvider);
  }

  /**
   * Builds an AppManagers straight from ready instances without touching any provider. get() goes
   * through here, so a change to the AppManagers constructor must be mirrored in this parameter
   * list and in get()'s call.
   */
  public static AppManagers newInstance(AppMenuSource appMenuManager,
      TrackingManager trackingManager,
      SoftBookmarkStore softBookmarkManager,
      SettingsStore settingsManager,
      ActionUrlManager actionUrlManager,
      BookmarkRepository bookmarkManager,
      ContentPresenter presenter,
      UserManager userManager,
      ContentManager contentManager,
      KioskContext kioskContext,
      KioskManager kioskManager,
      IssueContentManager issueContentManager,
      PurchaseManager kioskPurchasesManager,
      AppConfigProvider configurationManager,
      MetadataManager metadataManager,
      PluginManager pluginManager) {
    // The arguments follow the exact order of the AppManagers constructor; keep this order, the
    // parameter list above and get()'s provider order in line when adding or removing a
    // collaborator.
    return new AppManagers(appMenuManager, trackingManager, softBookmarkManager, settingsManager, actionUrlManager, bookmarkManager, presenter, userManager, contentManager, kioskContext, kioskManager, issueContentManager, kioskPurchasesManager, configurationManager, metadataManager, pluginManager);
  }
}
