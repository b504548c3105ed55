/*
 * Builds the application's object graph with Dagger's runtime helpers, as four nested components:
 * one for the whole application, built from an Application and a FirebaseService; one per
 * MainActivity; one per opened piece of content; and one per IssuePagerFragment. Each component
 * fills its Provider fields in its initialize methods, in dependency order. Child components read
 * their parents' Provider fields directly, so an object cached by a parent's DoubleCheck is shared
 * by every child. The initialize methods call get() on nothing, so objects are first created from
 * the inject, accessor and helper methods. Two DelegateFactory placeholders break dependency
 * cycles, and both get their delegates before initialize returns.
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import app.di2.AccountService;
import app.di2.AccountServiceImplFactory;
import app.di2.AccountSession;
import app.di2.AccountSessionFactory;

import androidservices.AndroidServicesModule_ProvideConnectivityManagerFactory;
import androidservices.AndroidServicesModule_ProvideContextFactory;
import androidservices.AndroidServicesModule_ProvideResourcesFactory;
import androidservices.AndroidServicesModule_ProvideSharedPreferencesFactory;

import errors.ErrorReporter;

import com.raltalor.purple.android.kiosk.purple.billing.BillingService;

import bookmarksjs.BookmarkJavaScriptInterface_Factory;


import cmpdi.ConsentManagementPlatformFactory_Factory;
import cmpdi.PrivacyManagerFragment_MembersInjector;

import com.raltalor.purple.android.account.AccountServiceImpl;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.ActionUrlMapper;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandlerFactory;
import com.raltalor.purple.android.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.bookmarks.BookmarkRepository;
import com.raltalor.purple.android.bookmarks.SoftBookmarkStore;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorkerFactory_Impl;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorkerFactory;
import com.raltalor.purple.android.catalog.CatalogSync;
import com.raltalor.purple.android.catalog.DaggerWorkerFactory;
import com.raltalor.purple.android.catalog.DaggerWorkerFactoryProvider;
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.cmp.PrivacyManagerFragment;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.config.AppConfigManager;
import com.raltalor.purple.android.config.AppConfigFactory;
import com.raltalor.purple.android.config.StringLookup;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManagerFactory;
import com.raltalor.purple.android.config.SettingsStore;
import settings.PurpleSettingsManager;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.entitlement.TokenService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManagerFactory;
import com.raltalor.purple.android.entitlement.PurpleUserManager;
import com.raltalor.purple.android.entitlement.PurpleUserManagerFactory;
import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService;
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerServiceFactory;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.DefaultKioskManager;
import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager;
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager;
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purchases.CatalogPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;
import com.raltalor.purple.android.menu.AppMenuSource;
import com.raltalor.purple.android.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.menu.PurpleAppMenuManagerFactory;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerComponent;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.PresenterComponent;
import com.raltalor.purple.android.presenter.storytelling.PresenterStorytellingFragment;
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.push.FcmIntentService;
import com.raltalor.purple.android.push.PurplePushListener;
import com.raltalor.purple.android.push.PurplePushManager;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.rating.RatingManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingNotifierImpl;
import com.raltalor.purple.android.tracking.AnalyticsTrackerFactory;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.tracking.UserInteractionListener;
import com.raltalor.purple.android.ui.PurpleBaseActivityMembersInjector;
import com.raltalor.purple.android.ui.ActivityTrackingInjector;
import com.raltalor.purple.android.ui.PurpleAppMenuBaseActivityMembersInjector;
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment;
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogMembersInjector;
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment;
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogMembersInjector;
import com.raltalor.purple.android.ui.WebViewLifecycleManager;
import com.raltalor.purple.android.ui.WebViewLifecycleManagerFactory;
import com.raltalor.purple.android.ui.about.AppInfoFragment;
import com.raltalor.purple.android.ui.about.AppInfoFragmentMembersInjector;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragmentMembersInjector;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModelFactory;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModelFactory_Impl;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragmentViewModelFactory;
import com.raltalor.purple.android.ui.menu.AppMenuFragment;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModel;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModelFactory;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentMembersInjector;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragmentViewModel;
import com.raltalor.purple.android.ui.settings.DeleteContentPreference;
import com.raltalor.purple.android.ui.settings.DeleteContentPreferenceMembersInjector;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragment;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragmentMembersInjector;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModelFactory;
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreferenceMembersInjector;
import com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreferenceMembersInjector;
import com.raltalor.purple.android.ui.settings.IssueCleanupModePreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupModePreferenceMembersInjector;
import com.raltalor.purple.android.ui.settings.MoveContentPreference;
import com.raltalor.purple.android.ui.settings.MoveContentPreferenceMembersInjector;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragment;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragmentMembersInjector;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModel;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModelFactory;
import com.raltalor.purple.android.ui.settings.SettingsFragment;
import com.raltalor.purple.android.ui.settings.SettingsFragmentMembersInjector;
import com.raltalor.purple.android.ui.settings.StoragePreference;
import com.raltalor.purple.android.ui.settings.StoragePreferenceMembersInjector;
import com.raltalor.purple.android.ui.settings.SettingsManagerDataStore;
import com.raltalor.purple.android.ui.settings.TrackingPreference;
import com.raltalor.purple.android.ui.settings.TrackingPreferenceMembersInjector;
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment;
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogInjector;
import com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment;
import com.raltalor.purple.android.ui.splash.StatusDialogInjector;
import com.raltalor.purple.android.ui.splash.InitializationRetryDialogFragment;
import com.raltalor.purple.android.ui.splash.AppInitializationInjector;
import com.raltalor.purple.android.ui.splash.SplashFragment;
import com.raltalor.purple.android.ui.splash.SplashFragmentInjector;
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.AppJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.BookmarkJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.BookmarkJavaScriptInterfaceFactory2;
import com.raltalor.purple.android.ui.web.ConsentJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.ConsentJavaScriptInterfaceFactory2;
import com.raltalor.purple.android.ui.web.IssueJavaScriptInterfaceFactoryFactory;
import com.raltalor.purple.android.ui.web.IssueJavaScriptInterfaceFactoryFactory_Impl;
import com.raltalor.purple.android.ui.web.EntitlementJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.EntitlementJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.ContentJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.ContentJavaScriptInterfaceFactory2;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.PurpleWebViewContext;
import com.raltalor.purple.android.ui.web.PurpleWebViewContext_Factory;
import com.raltalor.purple.android.ui.web.CatalogJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.CatalogJavaScriptInterfaceFactory2;
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.MediaJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.StoreJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.StoreJavaScriptInterfaceFactory2;
import com.raltalor.purple.android.ui.web.ShareJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.ShareJavaScriptInterfaceFactory2;
import com.raltalor.purple.android.ui.web.TrackingJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.TrackingJavaScriptInterfaceFactory2;
import com.raltalor.purple.android.ui.web.StateJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.StateJavaScriptInterfaceFactory2;
import com.raltalor.purple.android.ui.web.WebFragment;
import com.raltalor.purple.android.ui.web.WebFragmentInjector;
import com.raltalor.purple.storytellingengine.android.EngineConfig;

import consentjs.ConsentJavaScriptInterface_Factory;

import content.storage.ContentBundleLoader;
import content.storage.ContentManager;
import content.storage.DownloadableIssueService;
import content.storage.ContentDirectory;
import content.storage.RequestFactory;

import util.DispatcherProvider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import device.DataSource;
import app.deviceid.ApplicationHelperFactory;
import device.DeviceIdManager;
import device.LocaleProvider;
import app.deviceid.PurpleDeviceIdManagerFactory;

import devicejs.IssueJavaScriptInterface_Factory;

import app.stage.factory.KioskConfigurationManager;
import app.stage.factory.StageFactory;

import entitlementjs.EntitlementJavaScriptInterface_Factory;

import metadata.PurpleMetadataManager;
import metadata.PurpleMetadataManager_Factory;
import metadata.MetadataManager;

import fcm.FcmIntentService_MembersInjector;
import firebase.FirebaseService;

import issuejs.ContentJavaScriptInterface_Factory;

import issuepagerjs.IssuePagerJavaScriptInterface_Factory;

import java.util.Set;

import app.di.CatalogDownloadableIssueServiceFactory;
import app.di.CatalogService;
import app.di.CatalogServiceFactory;
import app.di.HttpClientFactory;
import app.di.CatalogDatabaseFactory;
import app.di.PurchaseServiceFactory;
import app.di.CatalogApiFactory;
import app.di.CatalogDownloadServiceFactory;
import app.di.GraphQLCatalogRepositoryFactory;
import app.di.CatalogSynchronizerFactory;
import app.di.RepositoryFactory;
import app.di.UserAgentClientFactory;
import app.di.IssueContentUrlBuilder;
import app.di.IssueContentUrlBuilderImpl;
import app.di.DefaultKioskManagerFactory;
import app.di.CleanupStoreFactory;
import app.di.IssueContentUrlBuilderFactory;
import app.di.DependencyFactory;
import app.di.PurchaseFactory;
import app.di.AccountServiceFactory;
import app.di.EntitlementManagerFactory;
import app.di.IssueCleanupManagerFactory;
import app.di.IssueContentManagerFactory;
import app.di.KioskManagerFactory;
import app.di.AppInitializer;
import app.di.AppInitializerFactory;
import app.di.IssueCleanupManagerFactory2;
import app.di.PurpleIssueContentManagerFactory;
import app.di.PurpleKioskActionUrlHandlerFactory;
import app.di.PurpleKioskContextFactory;

import kioskjs.CatalogJavaScriptInterface_Factory;

import kotlinx.coroutines.CoroutineScope;

import lifecycle.AppLifecycleService;
import lifecycledi.DefaultAppLifecycleService_Factory;

import app.wiring.AppManagers;
import navigation.AppManagers_Factory;

import permissions.PermissionManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import onboarding.HtmlOnboardingFragmentViewModel_Factory;
import onboarding.HtmlOnboardingFragment_MembersInjector;
import onboarding.OnboardingManager;
import onboarding.OnboardingManager_Factory;

import org.simpleframework.xml.Serializer;

import com.raltalor.purple.android.presenter.ManagersSource;
import presenters.PresenterManager;

import app.purchases.di.SubscriptionCodesManagerFactory;
import app.purchases.di.CatalogPurchasesManagerFactory;
import app.purchases.di.PurchasesFactory;
import app.purchases.di.SubscriptionFactory;

import purchasesjs.StoreJavaScriptInterface_Factory;

import ratingdi.RatingManager_Factory;

import app.injection2.PurpleAppResourcesManagerFactory;

import retrofit2.Retrofit;

import app.preferences.PreferenceStore;
import app.preferences.SharedPreferenceStore;
import app.preferences.InitializablePreferenceStore;

import sharingdi.MultiPageShareDialogFragment_MembersInjector;

import sharingjs.ShareJavaScriptInterface_Factory;

import statusdi.AppStatusChecker_Factory;


import app.injection.ContentLoaderViewModelFactory;
import app.injection.ContentLoaderFragmentInjector;
import app.injection.ContentInfo;
import app.injection.TertiaryStringFactory;
import app.injection.ServiceFactory;
import app.injection.ContentPresenterFactory;
import app.injection.PrimaryStringFactory;
import app.injection.SecondaryStringFactory;
import storytelling.IssuePagerFragmentViewModel_Factory;
import app.injection.IssuePagerFragmentInjector;
import app.injection.StorytellingModule;
import storytelling.IssuePagerModule_ProvideIssueContentRepositoryFactory;
import storytelling.IssuePagerModule_ProvideIssuePagerSettingsFactory;
import storytelling.IssuePagerModule_ProvideStorytellingContentProviderFactory;
import storytelling.IssuePagerModule_ProvideStorytellingEngineFactory;
import app.injection.IssuePagerConfiguration;
import app.injection.PresenterStorytellingFragmentInjector;
import app.injection.StorytellingFragmentFactory;
import app.injection.StorytellingPresenterFactory;
import injection.ViewModelFactory;

import app.text.ContentProvider2;

import trackingjs.TrackingJavaScriptInterface_Factory;

import utilityjs.StateJavaScriptInterface_Factory;
import dagger.internal.MapProviderFactory;

/**
 * Only the static builder() is reachable from outside, because the constructor is private and the
 * class holds no state of its own.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a fresh Builder, and each build() on it creates a separate AppComponentImpl.
   * Two built components therefore share none of their DoubleCheck-cached objects: each has its
   * own OkHttpClient, tracking manager, catalog repository and so on.
   */
  public static PurpleApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two runtime inputs the application graph cannot create itself. Modules are not
   * settable here: build() constructs all five of them with their no-argument constructors, so
   * callers cannot swap in module instances.
   */
  private static final class Builder implements PurpleApplicationComponent.Builder {
    private Application application;

    /**
     * Kept apart from the Application because the graph uses it twice: as an InstanceFactory
     * binding that feeds the push manager, and handed as-is to MainActivity's push receiver
     * member.
     */
    private FirebaseService pushNotificationHandler;

    private Builder() {
    }

    @Override
    public PurpleApplicationComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class when a
      // setter was never called. The application is checked first, so if both setters were skipped
      // the message names Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(pushNotificationHandler, FirebaseService.class);
      // Every build() makes new module objects. A second build() on the same Builder reuses the
      // two stored inputs but yields a graph whose singletons are all distinct from the first.
      return new AppComponentImpl(new AppServiceModule(), new PurplePurchaseModule(), new IssueContentUrlBuilderFactory(),
          new CatalogModule(), new CoroutineScopeFactory(), application, pushNotificationHandler);
    }

    @Override
    public Builder application(Application application) {
      // checkNotNull throws NullPointerException right away on a null argument. Null inputs
      // therefore fail at the setter, and the IllegalStateException check in build() is reached
      // only when a setter was never called at all.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder firebaseService(FirebaseService pushNotificationHandler) {
      this.pushNotificationHandler = Preconditions.checkNotNull(pushNotificationHandler);
      return this;
    }
  }

  /**
   * Holds the application-scoped graph: bindings that DoubleCheck wraps live once per
   * AppComponentImpl, while unwrapped bindings go back to their factories on every get(). The
   * ActivityComponentImpl and deeper components hold a reference to it and read its Provider
   * fields directly.
   */
  private static final class AppComponentImpl implements PurpleApplicationComponent {
    /**
     * The only module kept after construction. The helpers contentStorageManager(), environment()
     * and storageConfiguration() call static methods that need it at injection time; the other
     * four modules are used only while the providers are being built.
     */
    private final AppServiceModule appModule;

    /**
     * Read directly by injectMainActivity rather than through pushNotificationHandlerProvider;
     * both paths yield the same object the builder received.
     */
    private final FirebaseService pushNotificationHandler;

    private final Application application;

    /**
     * Self-reference handed to ActivityComponentBuilder so child components can reach this
     * component's Provider fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Each Provider field below is assigned exactly once, in initialize or initialize2. A field
     * passed to a factory before its own assignment would be read as null and stored inside that
     * factory, which is why the assignment order in those methods follows the dependency order.
     */
    private Provider<DispatcherProvider> dispatcherProviderProvider;

    private Provider<AppInitializationManager> appInitializationManagerProvider;

    private Provider<Application> applicationProvider;

    private Provider<DataSource> defaultDeviceInfoProvider;

    private Provider<LocaleProvider> deviceInfoProvider;

    private Provider<PurpleMetadataManager> defaultEnvironmentProvider;

    private Provider<MetadataManager> environmentProvider;

    private Provider<AppConfigManager> configurationManagerProvider;

    private Provider<AndroidResources> buildInfoProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<PreferenceStore> appSettingsProvider;

    private Provider<AppConfigProvider> appConfigurationProvider;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    private Provider<ConnectivityService> connectivityMonitorProvider;

    private Provider<Interceptor> appInterceptorProvider;

    private Provider<Interceptor> catalogRequestInterceptorProvider;

    private Provider<Set<Interceptor>> setOfInterceptorProvider;

    private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<PurpleAppResourcesManager> purpleAppResourcesManagerProvider;

    private Provider<ResourceStore> resourcesManagerProvider;

    private Provider<ErrorReporter> appInfoProvider;

    private Provider<ActionUrlMapper> actionUrlMapperProvider;

    private Provider<CoroutineScope> coroutineScopeProvider;

    private Provider<ActionUrlManager> actionUrlManagerProvider;

    private Provider<PurpleDeviceIdManager> purpleDeviceIdManagerProvider;

    private Provider<DeviceIdManager> deviceIdManagerProvider;

    private Provider<FirebaseService> pushNotificationHandlerProvider;

    private Provider<PermissionManager> notificationHelperProvider;

    private Provider<PurplePushManager> purplePushManagerProvider;

    private Provider<PushManager> pushManagerProvider;

    private Provider<PurpleSettingsManager> storageLocationPreferencesProvider;

    private Provider<SettingsStore> storageConfigurationProvider;

    private Provider<PurpleDynamicConfigManager> purpleDynamicConfigManagerProvider;

    private Provider<StringLookup> dynamicConfigurationProvider;

    private Provider<ConsentManagementPlatformFactory> consentManagementPlatformFactoryProvider;

    private Provider<ConsentManagementPlatform> consentManagementPlatformProvider;

    private Provider<TrackingNotifierImpl> defaultTrackingPermissionManagerProvider;

    private Provider<UserInteractionListener> trackingPermissionManagerProvider;

    private Provider<TrackingManager> trackingManagerProvider;

    private Provider<DefaultAppLifecycleService> defaultAppLifecycleServiceProvider;

    private Provider<AppLifecycleService> appLifecycleServiceProvider;

    private Provider<KioskConfigurationManager> endpointManagerProvider;

    private Provider<HttpUrl> catalogBaseUrlProvider;

    private Provider<PurpleUserManager> purpleUserManagerProvider;

    private Provider<UserManager> userManagerProvider;

    private Provider<AccountSession> accountStorageProvider;

    private Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider;

    private Provider<AccountServiceImpl> accountServiceImplProvider;

    private Provider<AccountService> accountServiceProvider;

    private Provider<BillingService> billingClientWrapperProvider;

    private Provider<EntitlementManager> entitlementManagerProvider;

    private Provider<CatalogPurchasesManager> catalogPurchasesManagerProvider;

    private Provider<PurchaseManager> purchasesManagerProvider;

    private Provider<CatalogSubscriptionCodesManager> catalogSubscriptionCodesManagerProvider;

    private Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider;

    private Provider<ContentManager> contentStorageManagerProvider;

    private Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider;

    private Provider<DownloadableIssueService> downloadableIssueServiceProvider;

    private Provider<IssueContentUrlBuilderImpl> defaultAccessCheckerProvider;

    private Provider<IssueContentUrlBuilder> accessCheckerProvider;

    private Provider<CatalogService> catalogIssueStateServiceProvider;

    private Provider<RequestFactory> issueStateServiceProvider;

    private Provider<PurpleIssueContentManager> purpleIssueContentManagerProvider;

    private Provider<IssueContentManager> issueContentManagerProvider;

    private Provider<SharedPreferences> bookmarkPreferencesProvider;

    private Provider<SoftBookmarkStore> bookmarkSettingsProvider;

    private Provider<DefaultKioskManager> defaultKioskManagerProvider;

    private Provider<KioskManager> kioskManagerProvider;

    private Provider<HttpUrl> apiBaseUrlProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<TokenService> entitlementApiProvider;

    private Provider<PurpleEntitlementManager> purpleEntitlementManagerProvider;

    private Provider<app.catalog.model2.CatalogService> catalogRequestContextProvider;

    private Provider<CatalogDatabase> catalogDatabaseProvider;

    private Provider<AppStatusManager> appStatusManagerProvider;

    private Provider<SharedPreferenceStore> issueCleanupSettingsProvider;

    private Provider<BookmarkDatabase> bookmarkDatabaseProvider;

    private Provider<PurpleBookmarkManager> purpleBookmarkManagerProvider;

    private Provider<BookmarkRepository> bookmarkManagerProvider;

    private Provider<PurpleIssueCleanupManager> purpleIssueCleanupManagerProvider;

    private Provider<IssueCleanupManager> issueCleanupManagerProvider;

    private Provider<GraphQLCatalogSynchronizer> graphQLCatalogSynchronizerProvider;

    private Provider<CatalogSync> catalogSynchronizerProvider;

    /**
     * An assisted-factory object rather than a Provider; createFactoryProvider turns it into the
     * Provider<Object> below, and that in turn becomes the value stored in the worker map.
     */
    private CatalogSynchronizationWorkerFactory catalogSynchronizationWorkerProvider;

    private Provider<Object> catalogSynchronizationWorkerFactoryProvider;

    /**
     * Raw Provider whose value is the map from worker class to factory provider built in
     * initialize; DaggerWorkerFactoryProvider is its only consumer here.
     */
    private Provider mapOfWorkerFactoryProvider;

    private Provider<DaggerWorkerFactory> daggerWorkerFactoryProvider;

    private Provider<InitializablePreferenceStore> userSettingsProvider;

    private Provider<AppInitializer> kioskStateHolderProvider;

    private Provider<PurpleKioskContext> purpleKioskContextProvider;

    private Provider<KioskContext> kioskContextProvider;

    private Provider<PresenterManager> presenterInfoProvider;

    private Provider<PurpleKioskActionUrlHandler> purpleKioskActionUrlHandlerProvider;

    private Provider<PurplePushListener> purplePushListenerProvider;

    private Provider<RatingManager> ratingManagerProvider;

    private Provider<PluginManager> pluginManagerProvider;

    private Provider<AndroidInstallReferrerService> androidInstallReferrerServiceProvider;

    private Provider<InstallReferrerService> installReferrerServiceProvider;

    private Provider<AppStatusChecker> appStatusCheckerProvider;

    private Provider<SharingManager> sharingManagerProvider;

    private Provider<FeedbackEmailHelper> feedbackEmailHelperProvider;

    private Provider<OnboardingManager> onboardingManagerProvider;

    private Provider<Serializer> serializerProvider;

    private Provider<PurpleAppMenuManager> purpleAppMenuManagerProvider;

    private Provider<AppMenuSource> appMenuManagerProvider;

    private Provider<StorytellingFragmentFactory> storytellingFragmentFactoryProvider;

    /**
     * Stores the three values that are used after construction, then builds every provider. No
     * object is created here, only the provider wiring.
     */
    private AppComponentImpl(AppServiceModule appModuleParam, PurplePurchaseModule purplePurchaseModuleParam,
        IssueContentUrlBuilderFactory kioskAccessModuleParam, CatalogModule catalogModuleParam,
        CoroutineScopeFactory coroutinesModuleParam, Application applicationParam,
        FirebaseService pushNotificationHandlerParam) {
      this.appModule = appModuleParam;
      this.pushNotificationHandler = pushNotificationHandlerParam;
      this.application = applicationParam;
      // initialize must run before initialize2, because initialize2 passes providers assigned in
      // initialize, such as kioskContextProvider and presenterInfoProvider. Reversing the calls
      // would hand null references to those factories.
      initialize(appModuleParam, purplePurchaseModuleParam, kioskAccessModuleParam, catalogModuleParam, coroutinesModuleParam, applicationParam, pushNotificationHandlerParam);
      initialize2(appModuleParam, purplePurchaseModuleParam, kioskAccessModuleParam, catalogModuleParam, coroutinesModuleParam, applicationParam, pushNotificationHandlerParam);
    }

    /**
     * Calls the module method on every call, with no caching at this level, and returns whatever
     * AppInfoFactory.provideAppInfo gives for the application. contentStorageManagerProvider
     * (assigned in initialize) is unwrapped too, so the injection paths and the provider path
     * behave alike.
     */
    private ContentManager contentStorageManager() {
      return AppInfoFactory.provideAppInfo(appModule, application);
    }

    /**
     * Wraps the PurpleIssueCleanupManager that purpleIssueCleanupManagerProvider caches. Every
     * caller sees the same underlying manager, even though provideInstance runs again on each
     * call.
     */
    private IssueCleanupManager issueCleanupManager() {
      return IssueCleanupManagerFactory.provideInstance(purpleIssueCleanupManagerProvider.get());
    }

    /**
     * Binds the cached PurpleMetadataManager as a MetadataManager through the module on each call;
     * used where a fragment needs the value rather than environmentProvider.
     */
    private MetadataManager environment() {
      return ConfigServiceFactory.bindMetadataManager(appModule, defaultEnvironmentProvider.get());
    }

    /**
     * Resolves the cached PurpleSettingsManager and passes it through the module's provideConfig.
     * It is called by several activity-level injectors and by storageSettingsHelper().
     */
    private SettingsStore storageConfiguration() {
      return ConfigFactory.provideConfig(appModule, storageLocationPreferencesProvider.get());
    }

    private void initialize(final AppServiceModule appModuleParam,
        final PurplePurchaseModule purplePurchaseModuleParam,
        final IssueContentUrlBuilderFactory kioskAccessModuleParam, final CatalogModule catalogModuleParam,
        final CoroutineScopeFactory coroutinesModuleParam, final Application applicationParam,
        final FirebaseService pushNotificationHandlerParam) {
      // Assigned first because the dispatcher provider is taken by more factories than any other
      // binding, starting with the very next line.
      this.dispatcherProviderProvider = DoubleCheck.provider(SettingsFactory.create(coroutinesModuleParam));
      this.appInitializationManagerProvider = DoubleCheck.provider(AppInitializationManagerFactory.create(appModuleParam, dispatcherProviderProvider));
      // InstanceFactory returns the same Application on every get(). It throws
      // NullPointerException on null, though the builder has already rejected null.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // DoubleCheck caches the first get() result. The double-checked locking makes concurrent
      // first calls from several threads still yield a single instance.
      this.defaultDeviceInfoProvider = DoubleCheck.provider(ApplicationHelperFactory.create(applicationProvider));
      this.deviceInfoProvider = DoubleCheck.provider(DataServiceFactory.create(appModuleParam, defaultDeviceInfoProvider));
      this.defaultEnvironmentProvider = DoubleCheck.provider(PurpleMetadataManager_Factory.create());
      // Deliberately left without DoubleCheck: each get() runs the module binding again, but the
      // PurpleMetadataManager underneath is cached on the line above.
      this.environmentProvider = ConfigServiceFactory.create(appModuleParam, defaultEnvironmentProvider);
      this.configurationManagerProvider = DoubleCheck.provider(AppConfigFactory.create(applicationProvider, deviceInfoProvider, environmentProvider));
      this.buildInfoProvider = DoubleCheck.provider(AppServiceFactory.create(appModuleParam, applicationProvider));
      // Resources, Context and SharedPreferences are not wrapped in DoubleCheck here, so each
      // get() asks its factory again, starting from the cached Application.
      this.resourcesProvider = AndroidServicesModule_ProvideResourcesFactory.create(applicationProvider);
      this.contextProvider = AndroidServicesModule_ProvideContextFactory.create(applicationProvider);
      this.sharedPreferencesProvider = AndroidServicesModule_ProvideSharedPreferencesFactory.create(contextProvider);
      // Application settings store cached once, built from Resources and the default
      // SharedPreferences. It is one of the most widely shared bindings, feeding device id, push,
      // user, account, purchases and rating managers.
      this.appSettingsProvider = DoubleCheck.provider(ResourceSettingsFactory.create(appModuleParam, resourcesProvider, sharedPreferencesProvider));
      this.appConfigurationProvider = ConfigFactory2.create(appModuleParam, configurationManagerProvider);
      this.connectivityManagerProvider = AndroidServicesModule_ProvideConnectivityManagerFactory.create(contextProvider);
      this.connectivityMonitorProvider = DoubleCheck.provider(ConnectivityFactory.create(appModuleParam, connectivityManagerProvider, applicationProvider));
      this.appInterceptorProvider = DoubleCheck.provider(OkHttpClientFactory2.create(appModuleParam, applicationProvider));
      this.catalogRequestInterceptorProvider = DoubleCheck.provider(UserAgentClientFactory.create(applicationProvider));
      // SetFactory.builder(2, 0) reserves two single-element providers and zero set-valued
      // providers. Each get() assembles a set from the app interceptor and the user-agent
      // interceptor; both are DoubleCheck-wrapped, so every set holds the same two objects.
      this.setOfInterceptorProvider = SetFactory.<Interceptor>builder(2, 0).addProvider(appInterceptorProvider).addProvider(catalogRequestInterceptorProvider).build();
      this.httpLoggingInterceptorProvider = DoubleCheck.provider(HttpLoggingInterceptorFactory.create(appModuleParam, configurationManagerProvider));
      // One OkHttpClient per application component, built from the configuration, the interceptor
      // set and the logging interceptor. For example, the first get() from the resources manager
      // creates it, and later gets from Retrofit and the catalog repository return that same
      // client.
      this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(appModuleParam, configurationManagerProvider, setOfInterceptorProvider, httpLoggingInterceptorProvider));
      // Must follow okHttpClientProvider and connectivityMonitorProvider, because the resources
      // manager takes both; a field passed too early would be null.
      this.purpleAppResourcesManagerProvider = DoubleCheck.provider(PurpleAppResourcesManagerFactory.create(applicationProvider, buildInfoProvider, appSettingsProvider, appConfigurationProvider, connectivityMonitorProvider, okHttpClientProvider, deviceInfoProvider, dispatcherProviderProvider));
      this.resourcesManagerProvider = DoubleCheck.provider(ResourcesFactory.create(appModuleParam, purpleAppResourcesManagerProvider));
      this.appInfoProvider = DoubleCheck.provider(SettingsFactory2.create(appModuleParam, configurationManagerProvider));
      this.actionUrlMapperProvider = DoubleCheck.provider(ActionUrlMapperFactory.create(appModuleParam, resourcesManagerProvider, appInfoProvider, dispatcherProviderProvider));
      // A single cached CoroutineScope, shared by the action URL manager, tracking, plugin
      // manager, catalog repository and the media and state JavaScript interfaces.
      this.coroutineScopeProvider = DoubleCheck.provider(CoroutineScopeFactory2.create(coroutinesModuleParam));
      this.actionUrlManagerProvider = DoubleCheck.provider(ActionUrlManagerFactory.create(appModuleParam, applicationProvider, actionUrlMapperProvider, coroutineScopeProvider));
      this.purpleDeviceIdManagerProvider = DoubleCheck.provider(PurpleDeviceIdManagerFactory.create(applicationProvider, appSettingsProvider, environmentProvider));
      // Left unwrapped: the DeviceIdManager view goes through the module on each get(), over the
      // cached PurpleDeviceIdManager.
      this.deviceIdManagerProvider = DeviceIdFactory.create(appModuleParam, purpleDeviceIdManagerProvider);
      // The FirebaseService from the builder becomes a binding here so the push manager factory
      // can depend on it like any other provider.
      this.pushNotificationHandlerProvider = InstanceFactory.create(pushNotificationHandlerParam);
      this.notificationHelperProvider = DoubleCheck.provider(ApplicationServiceFactory.create(appModuleParam, applicationProvider));
      this.purplePushManagerProvider = DoubleCheck.provider(PurplePushManagerFactory.create(appModuleParam, pushNotificationHandlerProvider, configurationManagerProvider, appSettingsProvider, environmentProvider, notificationHelperProvider, dispatcherProviderProvider));
      this.pushManagerProvider = DoubleCheck.provider(PushManagerFactory.create(appModuleParam, purplePushManagerProvider));
      this.storageLocationPreferencesProvider = DoubleCheck.provider(ApplicationInfoFactory.create(appModuleParam, applicationProvider));
      // Unwrapped storage configuration over the cached preferences object. It is passed to the
      // consent platform, issue content manager, cleanup manager and presenter-level AppManagers.
      this.storageConfigurationProvider = ConfigFactory.create(appModuleParam, storageLocationPreferencesProvider);
      this.purpleDynamicConfigManagerProvider = DoubleCheck.provider(PurpleDynamicConfigManagerFactory.create(applicationProvider, purpleAppResourcesManagerProvider, dispatcherProviderProvider));
      this.dynamicConfigurationProvider = DoubleCheck.provider(DynamicConfigFactory.create(appModuleParam, purpleDynamicConfigManagerProvider));
      // Consent platform factory, cached. It is injected itself into MainActivity and
      // SettingsFragment, and it also backs consentManagementPlatformProvider on the next line.
      this.consentManagementPlatformFactoryProvider = DoubleCheck.provider(ConsentManagementPlatformFactory_Factory.create(applicationProvider, storageConfigurationProvider, dynamicConfigurationProvider, appConfigurationProvider, deviceInfoProvider));
      this.consentManagementPlatformProvider = DoubleCheck.provider(ConsentPlatformFactory.create(appModuleParam, consentManagementPlatformFactoryProvider));
      this.defaultTrackingPermissionManagerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create());
      this.trackingPermissionManagerProvider = DoubleCheck.provider(TrackingEventsFactory.create(appModuleParam, defaultTrackingPermissionManagerProvider));
      // The tracking manager takes twelve providers besides the module, and every one of them is
      // assigned above this line. It is the most widely injected object in the graph.
      this.trackingManagerProvider = DoubleCheck.provider(TrackingServiceFactory.create(appModuleParam, applicationProvider, resourcesManagerProvider, configurationManagerProvider, actionUrlManagerProvider, deviceIdManagerProvider, pushManagerProvider, appInfoProvider, consentManagementPlatformProvider, trackingPermissionManagerProvider, dispatcherProviderProvider, coroutineScopeProvider, appSettingsProvider));
      this.defaultAppLifecycleServiceProvider = DoubleCheck.provider(DefaultAppLifecycleService_Factory.create(applicationProvider, trackingManagerProvider));
      this.appLifecycleServiceProvider = AppLifecycleFactory.create(appModuleParam, defaultAppLifecycleServiceProvider);
      this.endpointManagerProvider = DoubleCheck.provider(StageFactory.create(applicationProvider, appConfigurationProvider));
      // Not cached: each get() derives the catalog base URL from the cached endpoint manager, so
      // it follows that manager's current state.
      this.catalogBaseUrlProvider = HttpClientFactory.create(catalogModuleParam, endpointManagerProvider);
      this.purpleUserManagerProvider = DoubleCheck.provider(PurpleUserManagerFactory.create(appSettingsProvider));
      this.userManagerProvider = UserEntitlementFactory.create(appModuleParam, purpleUserManagerProvider);
      this.accountStorageProvider = DoubleCheck.provider(AccountSessionFactory.create(appSettingsProvider));
      // Empty placeholder that breaks a cycle. The repository's factory needs
      // catalogRequestContextProvider, which needs accountServiceProvider, which in turn needs
      // this repository. Calling get() on it before setDelegate throws IllegalStateException;
      // initialize sets the delegate before returning, and nothing calls get() here.
      this.graphQLCatalogRepositoryProvider = new DelegateFactory<>();
      this.accountServiceImplProvider = DoubleCheck.provider(AccountServiceImplFactory.create(accountStorageProvider, graphQLCatalogRepositoryProvider));
      this.accountServiceProvider = DoubleCheck.provider(AccountServiceFactory.create(accountServiceImplProvider));
      this.billingClientWrapperProvider = DoubleCheck.provider(app.purchases.di.PurchaseServiceFactory.create(purplePurchaseModuleParam, applicationProvider, connectivityMonitorProvider));
      // Second placeholder, for the cycle in which the entitlement manager needs
      // kioskManagerProvider, whose DefaultKioskManager needs the entitlement manager again.
      // Factories can take this placeholder now, while its target is assigned further down.
      this.entitlementManagerProvider = new DelegateFactory<>();
      // Receives both placeholders. This is allowed because it only stores the provider
      // references; it calls get() on neither while building.
      this.catalogPurchasesManagerProvider = DoubleCheck.provider(CatalogPurchasesManagerFactory.create(purplePurchaseModuleParam, applicationProvider, endpointManagerProvider, graphQLCatalogRepositoryProvider, billingClientWrapperProvider, appSettingsProvider, entitlementManagerProvider, trackingManagerProvider));
      this.purchasesManagerProvider = DoubleCheck.provider(PurchasesFactory.create(purplePurchaseModuleParam, catalogPurchasesManagerProvider));
      this.catalogSubscriptionCodesManagerProvider = DoubleCheck.provider(SubscriptionCodesManagerFactory.create(graphQLCatalogRepositoryProvider, appSettingsProvider, trackingManagerProvider));
      this.subscriptionCodesManagerProvider = DoubleCheck.provider(SubscriptionFactory.create(purplePurchaseModuleParam, catalogSubscriptionCodesManagerProvider));
      // Unwrapped, matching contentStorageManager(): every get() goes through AppInfoFactory with
      // the application.
      this.contentStorageManagerProvider = AppInfoFactory.create(appModuleParam, applicationProvider);
      this.catalogDownloadableIssueServiceProvider = DoubleCheck.provider(CatalogDownloadableIssueServiceFactory.create(graphQLCatalogRepositoryProvider, dispatcherProviderProvider));
      this.downloadableIssueServiceProvider = DoubleCheck.provider(CatalogDownloadServiceFactory.create(catalogModuleParam, catalogDownloadableIssueServiceProvider));
      // Access checker built from subscription codes, entitlement and account providers, with the
      // entitlement placeholder still unfilled at this point. The DoubleCheck wrap means the
      // checker is built only on its first get(), after both delegates are set.
      this.defaultAccessCheckerProvider = DoubleCheck.provider(PurchaseFactory.create(kioskAccessModuleParam, subscriptionCodesManagerProvider, entitlementManagerProvider, accountServiceProvider));
      this.accessCheckerProvider = DoubleCheck.provider(DependencyFactory.create(kioskAccessModuleParam, defaultAccessCheckerProvider));
      this.catalogIssueStateServiceProvider = DoubleCheck.provider(CatalogServiceFactory.create(graphQLCatalogRepositoryProvider, endpointManagerProvider, accessCheckerProvider));
      this.issueStateServiceProvider = DoubleCheck.provider(RepositoryFactory.create(catalogModuleParam, catalogIssueStateServiceProvider));
      this.purpleIssueContentManagerProvider = DoubleCheck.provider(PurpleIssueContentManagerFactory.create(contentStorageManagerProvider, entitlementManagerProvider, endpointManagerProvider, storageConfigurationProvider, trackingManagerProvider, downloadableIssueServiceProvider, connectivityMonitorProvider, issueStateServiceProvider, dispatcherProviderProvider));
      this.issueContentManagerProvider = IssueContentManagerFactory.create(purpleIssueContentManagerProvider);
      this.bookmarkPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam, applicationProvider));
      this.bookmarkSettingsProvider = DoubleCheck.provider(BookmarksFactory.create(appModuleParam, bookmarkPreferencesProvider));
      // The default kiosk manager takes thirteen providers, including both placeholders. It closes
      // the entitlement cycle, because the PurpleEntitlementManager created below takes
      // kioskManagerProvider.
      this.defaultKioskManagerProvider = DoubleCheck.provider(DefaultKioskManagerFactory.create(accountServiceProvider, purchasesManagerProvider, subscriptionCodesManagerProvider, graphQLCatalogRepositoryProvider, appLifecycleServiceProvider, applicationProvider, issueContentManagerProvider, entitlementManagerProvider, bookmarkSettingsProvider, downloadableIssueServiceProvider, trackingManagerProvider, dispatcherProviderProvider, appSettingsProvider));
      this.kioskManagerProvider = KioskManagerFactory.create(defaultKioskManagerProvider);
      this.apiBaseUrlProvider = DoubleCheck.provider(OkHttpClientFactory3.create(appModuleParam, configurationManagerProvider));
      // Retrofit reuses the shared OkHttpClient with a base URL from the configuration. Only the
      // entitlement API is created from it here.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(appModuleParam, okHttpClientProvider, apiBaseUrlProvider));
      this.entitlementApiProvider = DoubleCheck.provider(EntitlementFactory.create(appModuleParam, retrofitProvider));
      this.purpleEntitlementManagerProvider = DoubleCheck.provider(PurpleEntitlementManagerFactory.create(endpointManagerProvider, appSettingsProvider, trackingManagerProvider, userManagerProvider, environmentProvider, actionUrlManagerProvider, kioskManagerProvider, graphQLCatalogRepositoryProvider, entitlementApiProvider));
      // Fills the entitlement placeholder with a cached provider. From here on, every factory that
      // was given entitlementManagerProvider, before or after this line, reaches the same single
      // EntitlementManager. A second setDelegate on the same placeholder throws
      // IllegalStateException.
      DelegateFactory.setDelegate(entitlementManagerProvider, DoubleCheck.provider(EntitlementManagerFactory.create(purpleEntitlementManagerProvider)));
      // Built between the two setDelegate calls because the repository delegate below needs it,
      // and it in turn needs the already-filled entitlement placeholder and
      // accountServiceProvider.
      this.catalogRequestContextProvider = DoubleCheck.provider(PurchaseServiceFactory.create(catalogModuleParam, applicationProvider, endpointManagerProvider, deviceIdManagerProvider, entitlementManagerProvider, subscriptionCodesManagerProvider, accountServiceProvider, deviceInfoProvider));
      this.catalogDatabaseProvider = DoubleCheck.provider(CatalogDatabaseFactory.create(catalogModuleParam, applicationProvider));
      // Fills the repository placeholder last, once its ten inputs (base URL, request context,
      // client, database, entitlement, issue content, connectivity, scope) all exist. Every
      // earlier holder of graphQLCatalogRepositoryProvider, such as accountServiceImplProvider,
      // now reaches this single cached repository.
      DelegateFactory.setDelegate(graphQLCatalogRepositoryProvider, DoubleCheck.provider(GraphQLCatalogRepositoryFactory.create(catalogModuleParam, applicationProvider, catalogBaseUrlProvider, catalogRequestContextProvider, okHttpClientProvider, catalogDatabaseProvider, entitlementManagerProvider, issueContentManagerProvider, connectivityMonitorProvider, coroutineScopeProvider)));
      this.appStatusManagerProvider = DoubleCheck.provider(AppStatusManagerFactory.create(appModuleParam, applicationProvider, configurationManagerProvider, connectivityMonitorProvider, appSettingsProvider, graphQLCatalogRepositoryProvider, deviceInfoProvider));
      // Unwrapped cleanup settings store, created from the application on each get().
      this.issueCleanupSettingsProvider = CleanupStoreFactory.create(applicationProvider);
      this.bookmarkDatabaseProvider = DoubleCheck.provider(BookmarkDatabaseFactory.create(appModuleParam, applicationProvider));
      this.purpleBookmarkManagerProvider = DoubleCheck.provider(PurpleBookmarkManagerFactory.create(appModuleParam, applicationProvider, bookmarkDatabaseProvider, trackingManagerProvider, dispatcherProviderProvider));
      this.bookmarkManagerProvider = DoubleCheck.provider(BookmarkManagerFactory.create(appModuleParam, purpleBookmarkManagerProvider));
      // The cleanup manager needs the bookmark manager, so the bookmark database and manager lines
      // above must come first.
      this.purpleIssueCleanupManagerProvider = DoubleCheck.provider(IssueCleanupManagerFactory2.create(issueCleanupSettingsProvider, issueContentManagerProvider, endpointManagerProvider, storageConfigurationProvider, bookmarkManagerProvider, kioskManagerProvider, downloadableIssueServiceProvider, dispatcherProviderProvider, appLifecycleServiceProvider));
      this.issueCleanupManagerProvider = IssueCleanupManagerFactory.create(purpleIssueCleanupManagerProvider);
      // The synchronizer takes ten providers besides the module and depends on the cleanup
      // manager, which is why it follows the cleanup bindings.
      this.graphQLCatalogSynchronizerProvider = DoubleCheck.provider(CatalogSynchronizerFactory.create(catalogModuleParam, applicationProvider, graphQLCatalogRepositoryProvider, purchasesManagerProvider, kioskManagerProvider, issueContentManagerProvider, issueCleanupManagerProvider, catalogDatabaseProvider, appSettingsProvider, bookmarkManagerProvider));
      this.catalogSynchronizerProvider = DoubleCheck.provider(CatalogApiFactory.create(catalogModuleParam, graphQLCatalogSynchronizerProvider));
      // The worker factory chain runs in three steps: synchronizer provider, then assisted worker
      // factory, then a Provider of that factory. The map on the next lines stores the Provider,
      // not the factory.
      this.catalogSynchronizationWorkerProvider = CatalogSynchronizationWorkerFactory.create(catalogSynchronizerProvider);
      this.catalogSynchronizationWorkerFactoryProvider = CatalogSynchronizationWorkerFactory_Impl.createFactoryProvider(catalogSynchronizationWorkerProvider);
      // Worker factories keyed by worker class
      this.mapOfWorkerFactoryProvider = MapProviderFactory.builder(1).put(CatalogSynchronizationWorker.class, catalogSynchronizationWorkerFactoryProvider).build();
      // Left unwrapped; its only consumer in this graph is the kiosk context factory below.
      this.daggerWorkerFactoryProvider = DaggerWorkerFactoryProvider.create(mapOfWorkerFactoryProvider);
      this.userSettingsProvider = DoubleCheck.provider(SettingsStoreFactory.create(appModuleParam, applicationProvider, appSettingsProvider, deviceIdManagerProvider));
      this.kioskStateHolderProvider = DoubleCheck.provider(AppInitializerFactory.create(applicationProvider));
      // The kiosk context takes eleven providers, among them the worker factory, user settings and
      // kiosk state holder assigned just above. It is created once and reached as KioskContext
      // through the wrapped provider on the next line.
      this.purpleKioskContextProvider = DoubleCheck.provider(PurpleKioskContextFactory.create(applicationProvider, deviceIdManagerProvider, dispatcherProviderProvider, daggerWorkerFactoryProvider, userSettingsProvider, kioskManagerProvider, entitlementManagerProvider, endpointManagerProvider, issueContentManagerProvider, kioskStateHolderProvider, issueCleanupManagerProvider));
      this.kioskContextProvider = DoubleCheck.provider(KioskContextFactory.create(appModuleParam, purpleKioskContextProvider));
      this.presenterInfoProvider = DoubleCheck.provider(ConfigurationFactory.create(appModuleParam, applicationProvider, configurationManagerProvider));
      this.purpleKioskActionUrlHandlerProvider = DoubleCheck.provider(PurpleKioskActionUrlHandlerFactory.create(endpointManagerProvider, kioskStateHolderProvider, actionUrlManagerProvider, purchasesManagerProvider, dispatcherProviderProvider));
      this.purplePushListenerProvider = DoubleCheck.provider(PurplePushListenerFactory.create(appModuleParam, applicationProvider));
      this.ratingManagerProvider = DoubleCheck.provider(RatingManager_Factory.create(appSettingsProvider, configurationManagerProvider, appLifecycleServiceProvider));
    }

    /**
     * Continues the wiring of initialize with the same parameters. Its factories depend on
     * providers that initialize assigned, such as kioskContextProvider for the feedback helper, so
     * it has to run second.
     */
    private void initialize2(final AppServiceModule appModuleParam,
        final PurplePurchaseModule purplePurchaseModuleParam,
        final IssueContentUrlBuilderFactory kioskAccessModuleParam, final CatalogModule catalogModuleParam,
        final CoroutineScopeFactory coroutinesModuleParam, final Application applicationParam,
        final FirebaseService pushNotificationHandlerParam) {
      // The plugin manager takes the consent platform, device id, configuration, lifecycle,
      // dispatcher, scope and locale providers. It is later given to PurpleApplication, to
      // presenter-level AppManagers and to the content loader fragment.
      this.pluginManagerProvider = DoubleCheck.provider(PluginFactory.create(appModuleParam, applicationProvider, consentManagementPlatformProvider, deviceIdManagerProvider, appConfigurationProvider, appLifecycleServiceProvider, dispatcherProviderProvider, coroutineScopeProvider, deviceInfoProvider));
      this.androidInstallReferrerServiceProvider = DoubleCheck.provider(AndroidInstallReferrerServiceFactory.create(applicationProvider));
      this.installReferrerServiceProvider = DoubleCheck.provider(InstallReferrerFactory.create(appModuleParam, androidInstallReferrerServiceProvider));
      // Combines the app status manager with the resources manager; SplashFragment and
      // MainActivity both get this one cached checker.
      this.appStatusCheckerProvider = DoubleCheck.provider(AppStatusChecker_Factory.create(appStatusManagerProvider, purpleAppResourcesManagerProvider));
      this.sharingManagerProvider = DoubleCheck.provider(SharingManagerFactory.create(appModuleParam, appConfigurationProvider, dynamicConfigurationProvider));
      // Needs kioskContextProvider and presenterInfoProvider, which initialize assigned; it feeds
      // the activity's PurpleAppActionUrlHandler.
      this.feedbackEmailHelperProvider = DoubleCheck.provider(FeedbackEmailHelperFactory.create(appModuleParam, applicationProvider, resourcesManagerProvider, deviceIdManagerProvider, kioskContextProvider, presenterInfoProvider, trackingManagerProvider, appInfoProvider));
      this.onboardingManagerProvider = DoubleCheck.provider(OnboardingManager_Factory.create(appConfigurationProvider, dynamicConfigurationProvider, appSettingsProvider));
      this.serializerProvider = DoubleCheck.provider(SerializerFactory.create(appModuleParam));
      this.purpleAppMenuManagerProvider = DoubleCheck.provider(PurpleAppMenuManagerFactory.create(applicationProvider, resourcesManagerProvider, actionUrlManagerProvider, userManagerProvider, serializerProvider, appInfoProvider, dispatcherProviderProvider));
      this.appMenuManagerProvider = DoubleCheck.provider(AppMenuProviderFactory.create(appModuleParam, purpleAppMenuManagerProvider));
      // Takes no dependencies. It is cached so that the content loader fragment and the issue
      // pager fragment both get the same storytelling fragment factory.
      this.storytellingFragmentFactoryProvider = DoubleCheck.provider(StorytellingPresenterFactory.create());
    }

    /**
     * Resolving the push manager here creates it on the first service injection if nothing else
     * has yet; later injections get the cached instance.
     */
    private FcmIntentService injectFcmIntentService(FcmIntentService instance) {
      FcmIntentService_MembersInjector.injectPurplePushManager(instance, purplePushManagerProvider.get());
      return instance;
    }

    /**
     * Mixes two styles. Seven members get a value through get(), which creates those objects now,
     * in the order listed, starting with the initialization manager. The others get the Provider
     * itself, so PurpleApplication decides when, or whether, those objects are created.
     */
    private PurpleApplication injectPurpleApplication(PurpleApplication instance) {
      PurpleApplicationInjector.injectAppInitializationManager(instance, appInitializationManagerProvider.get());
      // A Provider rather than a value, so the configuration manager is not created by injection
      // alone.
      PurpleApplicationInjector.injectAppConfig(instance, configurationManagerProvider);
      PurpleApplicationInjector.injectAppResolver(instance, appLifecycleServiceProvider);
      PurpleApplicationInjector.injectResourcesManager(instance, purpleAppResourcesManagerProvider);
      PurpleApplicationInjector.injectAppStatusManager(instance, appStatusManagerProvider);
      PurpleApplicationInjector.injectSyncManager(instance, deviceIdManagerProvider);
      PurpleApplicationInjector.injectKioskContext(instance, kioskContextProvider);
      PurpleApplicationInjector.injectAppConfigService(instance, environmentProvider);
      PurpleApplicationInjector.injectConfiguration(instance, presenterInfoProvider);
      PurpleApplicationInjector.injectPushManager(instance, pushManagerProvider);
      PurpleApplicationInjector.injectTrackingManager(instance, trackingManagerProvider);
      // From here on each get() creates its object during injection if it does not exist yet.
      // Pulling the plugin manager, for example, also creates its consent platform and device id
      // manager.
      PurpleApplicationInjector.injectKioskActionUrlHandler(instance, purpleKioskActionUrlHandlerProvider.get());
      PurpleApplicationInjector.injectPushListener(instance, purplePushListenerProvider.get());
      PurpleApplicationInjector.injectRatingManager(instance, ratingManagerProvider.get());
      PurpleApplicationInjector.injectDynamicConfigManager(instance, purpleDynamicConfigManagerProvider.get());
      PurpleApplicationInjector.injectPlugin(instance, pluginManagerProvider.get());
      PurpleApplicationInjector.injectInstallReferrer(instance, installReferrerServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(FcmIntentService service) {
      // The returned instance is ignored; members are set in place on the service object passed
      // in.
      injectFcmIntentService(service);
    }

    /**
     * Returns the cached catalog-backed DownloadableIssueService; the first call builds it and,
     * through the filled placeholder, the catalog repository as well.
     */
    @Override
    public DownloadableIssueService downloadableIssueService() {
      return downloadableIssueServiceProvider.get();
    }

    @Override
    public PurpleApplication inject(PurpleApplication purpleApplication) {
      // Returns the same object it was given, with its members now set, so the caller can chain on
      // it.
      return injectPurpleApplication(purpleApplication);
    }

    @Override
    public IssueContentManager issueContentManager() {
      // Same result as the private issueContentManager-style helpers: the cached
      // PurpleIssueContentManager exposed through IssueContentManagerFactory on every call.
      return IssueContentManagerFactory.provideInstance(purpleIssueContentManagerProvider.get());
    }

    @Override
    public AppComponent.Builder activityComponentBuilder() {
      // Each call yields a new builder tied to this component. Every activity component it builds
      // gets its own activity-scoped handlers and web view context, but shares this component's
      // singletons.
      return new ActivityComponentBuilder(appComponentImpl);
    }
  }

  /**
   * One instance per MainActivity. It caches activity-bound objects (three action URL handlers,
   * the web view lifecycle manager and the web view context) and injects the fragments and
   * preferences shown inside that activity.
   */
  private static final class ActivityComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private Provider<MainActivity> activityProvider;

    private Provider<PurpleAppActionUrlHandler> purpleAppActionUrlHandlerProvider;

    private Provider<NavigationActionUrlHandler> navigationActionUrlHandlerProvider;

    private Provider<EntitlementActionUrlHandler> entitlementActionUrlHandlerProvider;

    /**
     * A module object rather than a Provider; it is passed once to MainActivityViewModelFactory2
     * in initialize.
     */
    private MainActivityViewModelModule mainActivityViewModelProvider;

    private Provider<MainActivityViewModelFactory> mainActivityViewModelFactoryProvider;

    private Provider<WebViewLifecycleManager> webViewLifecycleManagerProvider;

    private Provider<HtmlOnboardingFragmentViewModel> htmlOnboardingFragmentViewModelProvider;

    private Provider<PurpleWebViewContext> javaScriptInterfaceProviderProvider;

    private Provider<AppMenuFragmentViewModel> appMenuFragmentViewModelProvider;

    /**
     * Assisted-factory object that htmlEntitlementLoginViewModelFactoryProvider wraps; it is not
     * used after initialize.
     */
    private HtmlEntitlementLoginFragmentViewModelFactory htmlEntitlementLoginViewModelProvider;

    private Provider<HtmlEntitlementLoginViewModelFactory> htmlEntitlementLoginViewModelFactoryProvider;

    private Provider<DeleteContentProgressDialogViewModel> deleteContentProgressDialogViewModelProvider;

    private Provider<MoveContentProgressDialogViewModel> moveContentProgressDialogViewModelProvider;

    private ActivityComponentImpl(AppComponentImpl appComponentImpl, MainActivity activityParam) {
      this.appComponentImpl = appComponentImpl;

      // Wiring happens at construction, so a built activity component is ready before any inject
      // call.
      initialize(activityParam);

    }

    /**
     * Each call makes a new ViewModelFactory over an unwrapped provider, so this component caches
     * no view model; any reuse is up to ViewModelFactory and its caller.
     */
    private ViewModelFactory<AppMenuFragmentViewModel> appMenuFragmentViewModelFactory() {
      return new ViewModelFactory<>(appMenuFragmentViewModelProvider);
    }

    private ViewModelFactory<DeleteContentProgressDialogViewModel> deleteContentProgressDialogViewModelFactory() {
      return new ViewModelFactory<>(deleteContentProgressDialogViewModelProvider);
    }

    private ViewModelFactory<HtmlOnboardingFragmentViewModel> htmlOnboardingFragmentViewModelFactory() {
      return new ViewModelFactory<>(htmlOnboardingFragmentViewModelProvider);
    }

    private ViewModelFactory<MoveContentProgressDialogViewModel> moveContentProgressDialogViewModelFactory() {
      return new ViewModelFactory<>(moveContentProgressDialogViewModelProvider);
    }

    private void initialize(final MainActivity activityParam) {
      // Wrapped first because the three action URL handlers and the web view lifecycle manager all
      // take the activity.
      this.activityProvider = InstanceFactory.create(activityParam);
      // Cached per activity component, so a new MainActivity with a new component gets new
      // handlers bound to it, while the app-level managers they use stay shared.
      this.purpleAppActionUrlHandlerProvider = DoubleCheck.provider(PurpleAppActionUrlHandlerFactory.create(activityProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.appConfigurationProvider, appComponentImpl.feedbackEmailHelperProvider, appComponentImpl.dispatcherProviderProvider));
      this.navigationActionUrlHandlerProvider = DoubleCheck.provider(NavigationActionUrlHandlerFactory.create(activityProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.appConfigurationProvider, appComponentImpl.endpointManagerProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.issueCleanupManagerProvider, appComponentImpl.dispatcherProviderProvider));
      this.entitlementActionUrlHandlerProvider = DoubleCheck.provider(EntitlementActionUrlHandlerFactory.create(activityProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.endpointManagerProvider, appComponentImpl.entitlementManagerProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.dispatcherProviderProvider));
      this.mainActivityViewModelProvider = MainActivityViewModelModule.create();
      this.mainActivityViewModelFactoryProvider = MainActivityViewModelFactory2.create(mainActivityViewModelProvider);
      this.webViewLifecycleManagerProvider = DoubleCheck.provider(WebViewLifecycleManagerFactory.create(activityProvider, appComponentImpl.appLifecycleServiceProvider, appComponentImpl.dispatcherProviderProvider));
      this.htmlOnboardingFragmentViewModelProvider = HtmlOnboardingFragmentViewModel_Factory.create(appComponentImpl.appConfigurationProvider, appComponentImpl.onboardingManagerProvider);
      // One PurpleWebViewContext per activity component, built from twenty app-level providers.
      // The presenter and issue pager components read this same field, so every fragment under one
      // activity shares the instance.
      this.javaScriptInterfaceProviderProvider = DoubleCheck.provider(PurpleWebViewContext_Factory.create(appComponentImpl.accountServiceProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.resourcesManagerProvider, appComponentImpl.bookmarkManagerProvider, appComponentImpl.connectivityMonitorProvider, appComponentImpl.consentManagementPlatformProvider, appComponentImpl.dispatcherProviderProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.entitlementManagerProvider, appComponentImpl.graphQLCatalogRepositoryProvider, appComponentImpl.issueCleanupManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.kioskContextProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.purchasesManagerProvider, appComponentImpl.environmentProvider, appComponentImpl.subscriptionCodesManagerProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.sharingManagerProvider, appComponentImpl.coroutineScopeProvider));
      this.appMenuFragmentViewModelProvider = AppMenuFragmentViewModelFactory.createFactory(appComponentImpl.appMenuManagerProvider);
      this.htmlEntitlementLoginViewModelProvider = HtmlEntitlementLoginFragmentViewModelFactory.createFactory(appComponentImpl.endpointManagerProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.entitlementManagerProvider);
      // Turns the assisted login view model factory into a Provider. HtmlEntitlementLoginFragment
      // receives its value through get().
      this.htmlEntitlementLoginViewModelFactoryProvider = HtmlEntitlementLoginViewModelFactory_Impl.createFactoryProvider(htmlEntitlementLoginViewModelProvider);
      // Both progress dialog view model providers use contentStorageManagerProvider, which is
      // unwrapped, so each view model gets whatever AppInfoFactory returns at that moment.
      this.deleteContentProgressDialogViewModelProvider = DeleteContentProgressDialogViewModelFactory.createFactory(appComponentImpl.kioskManagerProvider, appComponentImpl.contentStorageManagerProvider, appComponentImpl.downloadableIssueServiceProvider);
      this.moveContentProgressDialogViewModelProvider = MoveContentProgressDialogViewModelFactory.createFactory(appComponentImpl.contentStorageManagerProvider, appComponentImpl.downloadableIssueServiceProvider);
    }

    private InitializationRetryDialogFragment injectInitializationRetryDialogFragment(
        InitializationRetryDialogFragment instance) {
      AppInitializationInjector.injectAppInitializationManager(instance, appComponentImpl.appInitializationManagerProvider.get());
      return instance;
    }

    /**
     * The tracker goes in first through the shared ActivityTrackingInjector, which also serves the
     * menu, login, onboarding, privacy, splash and web fragments; then the fragment's own members
     * are set.
     */
    private AppInfoFragment injectAppInfoFragment(AppInfoFragment instance) {
      ActivityTrackingInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      AppInfoFragmentMembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      AppInfoFragmentMembersInjector.injectConfig(instance, appComponentImpl.presenterInfoProvider.get());
      AppInfoFragmentMembersInjector.injectMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      return instance;
    }

    private AppMenuFragment injectAppMenuFragment(AppMenuFragment instance) {
      ActivityTrackingInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      AppMenuFragmentMembersInjector.injectMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      AppMenuFragmentMembersInjector.injectResourcesManager(instance, appComponentImpl.purpleAppResourcesManagerProvider.get());
      AppMenuFragmentMembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      // The factory is new on every injection, but it draws on the same unwrapped view model
      // provider each time.
      AppMenuFragmentMembersInjector.injectViewModelFactory(instance, appMenuFragmentViewModelFactory());
      return instance;
    }

    private AppStatusErrorDialogFragment injectAppStatusErrorDialogFragment(
        AppStatusErrorDialogFragment instance) {
      AppStatusErrorDialogInjector.injectAppInitializationManager(instance, appComponentImpl.appInitializationManagerProvider.get());
      return instance;
    }

    private AppUpdateDialogFragment injectAppUpdateDialogFragment(AppUpdateDialogFragment instance) {
      StatusDialogInjector.injectAppStatusManager(instance, appComponentImpl.appStatusManagerProvider.get());
      StatusDialogInjector.injectConfig(instance, appComponentImpl.configurationManagerProvider.get());
      return instance;
    }

    private DefaultStorageMissingDialogFragment injectDefaultStorageMissingDialogFragment(
        DefaultStorageMissingDialogFragment instance) {
      DefaultStorageMissingDialogMembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      // Uses the app component's issueContentManager() rather than the raw provider, so the
      // fragment gets the IssueContentManager view over the cached manager.
      DefaultStorageMissingDialogMembersInjector.injectIssueContentManager(instance, appComponentImpl.issueContentManager());
      DefaultStorageMissingDialogMembersInjector.injectConfig(instance, appComponentImpl.storageConfiguration());
      return instance;
    }

    private DeleteContentPreference injectDeleteContentPreference(DeleteContentPreference instance) {
      // Goes through contentStorageManager(), which calls the module on each injection, so every
      // preference injection asks AppInfoFactory again.
      DeleteContentPreferenceMembersInjector.injectContentManager(instance, appComponentImpl.contentStorageManager());
      DeleteContentPreferenceMembersInjector.injectContentStore(instance, appComponentImpl.downloadableIssueServiceProvider.get());
      return instance;
    }

    private DeleteContentProgressDialogFragment injectDeleteContentProgressDialogFragment(
        DeleteContentProgressDialogFragment instance) {
      DeleteContentProgressDialogFragmentMembersInjector.injectViewModelFactory(instance, deleteContentProgressDialogViewModelFactory());
      return instance;
    }

    private ExternalStorageFoundDialogFragment injectExternalStorageFoundDialogFragment(
        ExternalStorageFoundDialogFragment instance) {
      ExternalStorageFoundDialogMembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      ExternalStorageFoundDialogMembersInjector.injectIssueContentManager(instance, appComponentImpl.issueContentManager());
      ExternalStorageFoundDialogMembersInjector.injectConfig(instance, appComponentImpl.storageConfiguration());
      return instance;
    }

    private HtmlEntitlementLoginFragment injectHtmlEntitlementLoginFragment(
        HtmlEntitlementLoginFragment instance) {
      ActivityTrackingInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      HtmlEntitlementLoginFragmentMembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      HtmlEntitlementLoginFragmentMembersInjector.injectMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      HtmlEntitlementLoginFragmentMembersInjector.injectKioskContext(instance, appComponentImpl.purpleKioskContextProvider.get());
      // Gets the Provider's value now, so the assisted login view model factory is created when
      // this fragment is injected.
      HtmlEntitlementLoginFragmentMembersInjector.injectActionMenu(instance, htmlEntitlementLoginViewModelFactoryProvider.get());
      // The activity's shared web view context; the same object reaches WebFragment,
      // HtmlOnboardingFragment and the presenter-level fragments.
      HtmlEntitlementLoginFragmentMembersInjector.injectWebController(instance, javaScriptInterfaceProviderProvider.get());
      return instance;
    }

    private HtmlOnboardingFragment injectHtmlOnboardingFragment(HtmlOnboardingFragment instance) {
      ActivityTrackingInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      HtmlOnboardingFragment_MembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      HtmlOnboardingFragment_MembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      HtmlOnboardingFragment_MembersInjector.injectEnvironment(instance, appComponentImpl.environment());
      HtmlOnboardingFragment_MembersInjector.injectViewModelFactory(instance, htmlOnboardingFragmentViewModelFactory());
      HtmlOnboardingFragment_MembersInjector.injectJavaScriptInterfaceProvider(instance, javaScriptInterfaceProviderProvider.get());
      HtmlOnboardingFragment_MembersInjector.injectOnboardingManager(instance, appComponentImpl.onboardingManagerProvider.get());
      HtmlOnboardingFragment_MembersInjector.injectEntitlementManager(instance, appComponentImpl.entitlementManagerProvider.get());
      HtmlOnboardingFragment_MembersInjector.injectEndpointManager(instance, appComponentImpl.endpointManagerProvider.get());
      return instance;
    }

    private IssueCleanupIssueCountPreference injectIssueCleanupIssueCountPreference(
        IssueCleanupIssueCountPreference instance) {
      // storageSettingsHelper() builds a new SettingsManagerDataStore for every injection, so the
      // three issue cleanup preferences each hold their own store over the same storage
      // configuration.
      IssueCleanupIssueCountPreferenceMembersInjector.injectSettingsStore(instance, storageSettingsHelper());
      IssueCleanupIssueCountPreferenceMembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      return instance;
    }

    private IssueCleanupMaxDaysPreference injectIssueCleanupMaxDaysPreference(
        IssueCleanupMaxDaysPreference instance) {
      IssueCleanupMaxDaysPreferenceMembersInjector.injectSettingsStore(instance, storageSettingsHelper());
      IssueCleanupMaxDaysPreferenceMembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      return instance;
    }

    private IssueCleanupModePreference injectIssueCleanupModePreference(
        IssueCleanupModePreference instance) {
      IssueCleanupModePreferenceMembersInjector.injectSettingsStore(instance, storageSettingsHelper());
      IssueCleanupModePreferenceMembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      return instance;
    }

    /**
     * Injectors run in this order: base activity members, then app-menu base members, then
     * MainActivity's own members. Each get() creates its object on first use, so the first
     * activity injection can create many app-level singletons at once.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      PurpleBaseActivityMembersInjector.injectAppStatusManager(instance, appComponentImpl.appStatusManagerProvider.get());
      PurpleBaseActivityMembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      PurpleBaseActivityMembersInjector.injectConfig(instance, appComponentImpl.configurationManagerProvider.get());
      PurpleBaseActivityMembersInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      PurpleBaseActivityMembersInjector.injectResourcesManager(instance, appComponentImpl.purpleAppResourcesManagerProvider.get());
      PurpleBaseActivityMembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      PurpleBaseActivityMembersInjector.injectStatusChecker(instance, appComponentImpl.appStatusCheckerProvider.get());
      PurpleAppMenuBaseActivityMembersInjector.injectSharingManager(instance, appComponentImpl.sharingManagerProvider.get());
      PurpleAppMenuBaseActivityMembersInjector.injectConsentFactory(instance, appComponentImpl.consentManagementPlatformFactoryProvider.get());
      MainActivityInjector.injectPurpleActionUrlHandler(instance, purpleAppActionUrlHandlerProvider.get());
      MainActivityInjector.injectNavigationActionUrlHandler(instance, navigationActionUrlHandlerProvider.get());
      MainActivityInjector.injectEntitlementActionUrlHandler(instance, entitlementActionUrlHandlerProvider.get());
      MainActivityInjector.injectKioskConfig(instance, appComponentImpl.dispatcherProviderProvider.get());
      MainActivityInjector.injectViewModelFactory(instance, mainActivityViewModelFactoryProvider.get());
      MainActivityInjector.injectIssueContentManager(instance, appComponentImpl.issueContentManager());
      MainActivityInjector.injectEntitlementManager(instance, appComponentImpl.entitlementManagerProvider.get());
      MainActivityInjector.injectCmpFactory(instance, appComponentImpl.endpointManagerProvider.get());
      MainActivityInjector.injectDynamicConfig(instance, appComponentImpl.storageConfiguration());
      MainActivityInjector.injectAppInfo(instance, appComponentImpl.appInfoProvider.get());
      MainActivityInjector.injectInstallReferrer(instance, appComponentImpl.installReferrerServiceProvider.get());
      MainActivityInjector.injectAppRegistry(instance, appComponentImpl.appSettingsProvider.get());
      // Passes the FirebaseService object received by the application builder directly, without
      // going through a provider.
      MainActivityInjector.injectPushReceiver(instance, appComponentImpl.pushNotificationHandler);
      MainActivityInjector.injectRatingManager(instance, appComponentImpl.ratingManagerProvider.get());
      MainActivityInjector.injectPushManager(instance, appComponentImpl.pushManagerProvider.get());
      // Receives the cached tracking permission component that the tracking manager was built
      // with, so the activity and the tracker share it.
      MainActivityInjector.injectTrackingTool(instance, appComponentImpl.trackingPermissionManagerProvider.get());
      MainActivityInjector.injectWebViewLifecycleManager(instance, webViewLifecycleManagerProvider.get());
      return instance;
    }

    private MoveContentPreference injectMoveContentPreference(MoveContentPreference instance) {
      MoveContentPreferenceMembersInjector.injectContentManager(instance, appComponentImpl.contentStorageManager());
      MoveContentPreferenceMembersInjector.injectContentStore(instance, appComponentImpl.downloadableIssueServiceProvider.get());
      return instance;
    }

    private MoveContentProgressDialogFragment injectMoveContentProgressDialogFragment(
        MoveContentProgressDialogFragment instance) {
      MoveContentProgressDialogFragmentMembersInjector.injectViewModelFactory(instance, moveContentProgressDialogViewModelFactory());
      return instance;
    }

    private PrivacyManagerFragment injectPrivacyManagerFragment(PrivacyManagerFragment instance) {
      ActivityTrackingInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      PrivacyManagerFragment_MembersInjector.injectConsentManagementPlatform(instance, appComponentImpl.consentManagementPlatformProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragmentMembersInjector.injectContentManager(instance, appComponentImpl.contentStorageManager());
      SettingsFragmentMembersInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      SettingsFragmentMembersInjector.injectCmpFactory(instance, appComponentImpl.consentManagementPlatformFactoryProvider.get());
      SettingsFragmentMembersInjector.injectConfig(instance, appComponentImpl.configurationManagerProvider.get());
      SettingsFragmentMembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      SettingsFragmentMembersInjector.injectMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      return instance;
    }

    private SplashFragment injectSplashFragment(SplashFragment instance) {
      ActivityTrackingInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      SplashFragmentInjector.injectAppStatusManager(instance, appComponentImpl.appStatusManagerProvider.get());
      SplashFragmentInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      SplashFragmentInjector.injectConfig(instance, appComponentImpl.configurationManagerProvider.get());
      SplashFragmentInjector.injectResourcesManager(instance, appComponentImpl.purpleAppResourcesManagerProvider.get());
      SplashFragmentInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      SplashFragmentInjector.injectAppStatusChecker(instance, appComponentImpl.appStatusCheckerProvider.get());
      SplashFragmentInjector.injectAppInitializationManager(instance, appComponentImpl.appInitializationManagerProvider.get());
      SplashFragmentInjector.injectConsentPlatform(instance, appComponentImpl.consentManagementPlatformProvider.get());
      SplashFragmentInjector.injectPresenter(instance, appComponentImpl.onboardingManagerProvider.get());
      SplashFragmentInjector.injectEntitlementManager(instance, appComponentImpl.entitlementManagerProvider.get());
      SplashFragmentInjector.injectTrackingHelper(instance, appComponentImpl.endpointManagerProvider.get());
      return instance;
    }

    private StoragePreference injectStoragePreference(StoragePreference instance) {
      StoragePreferenceMembersInjector.injectAppConfig(instance, appComponentImpl.storageConfiguration());
      StoragePreferenceMembersInjector.injectSettingsStore(instance, storageSettingsHelper());
      StoragePreferenceMembersInjector.injectContentManager(instance, appComponentImpl.contentStorageManager());
      StoragePreferenceMembersInjector.injectContentStore(instance, appComponentImpl.downloadableIssueServiceProvider.get());
      return instance;
    }

    private TrackingPreference injectTrackingPreference(TrackingPreference instance) {
      TrackingPreferenceMembersInjector.injectSettingsStore(instance, storageSettingsHelper());
      TrackingPreferenceMembersInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      return instance;
    }

    private WebFragment injectWebFragment(WebFragment instance) {
      ActivityTrackingInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      WebFragmentInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      WebFragmentInjector.injectConnectivity(instance, appComponentImpl.connectivityMonitorProvider.get());
      WebFragmentInjector.injectMenu(instance, appComponentImpl.appMenuManagerProvider.get());
      WebFragmentInjector.injectResourcesManager(instance, appComponentImpl.resourcesManagerProvider.get());
      WebFragmentInjector.injectWebViewFactory(instance, javaScriptInterfaceProviderProvider.get());
      return instance;
    }

    /**
     * Creates a new wrapper on each call over storageConfiguration(); nothing in this component
     * caches it.
     */
    private SettingsManagerDataStore storageSettingsHelper() {
      return new SettingsManagerDataStore(appComponentImpl.storageConfiguration());
    }

    @Override
    public void inject(DefaultStorageMissingDialogFragment fragment) {
      // Like every inject override in this class, it only forwards to its private injector and
      // ignores the returned instance; members are set on the object passed in.
      injectDefaultStorageMissingDialogFragment(fragment);
    }

    @Override
    public void inject(WebFragment fragment) {
      injectWebFragment(fragment);
    }

    @Override
    public void inject(HtmlOnboardingFragment fragment) {
      injectHtmlOnboardingFragment(fragment);
    }

    @Override
    public void inject(MoveContentPreference preference) {
      injectMoveContentPreference(preference);
    }

    @Override
    public void inject(IssueCleanupMaxDaysPreference preference) {
      injectIssueCleanupMaxDaysPreference(preference);
    }

    @Override
    public void inject(AppMenuFragment fragment) {
      injectAppMenuFragment(fragment);
    }

    @Override
    public void inject(InitializationRetryDialogFragment fragment) {
      injectInitializationRetryDialogFragment(fragment);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(AppStatusErrorDialogFragment fragment) {
      injectAppStatusErrorDialogFragment(fragment);
    }

    @Override
    public PresenterComponent.Builder presenterComponentBuilder() {
      // Each call starts a new presenter builder that carries both this activity component and the
      // application component, so presenter-level objects can reach the activity's web view
      // context.
      return new PresenterComponentBuilder(appComponentImpl, activityComponentImpl);
    }

    @Override
    public void inject(DeleteContentPreference preference) {
      injectDeleteContentPreference(preference);
    }

    @Override
    public void inject(PrivacyManagerFragment fragment) {
      injectPrivacyManagerFragment(fragment);
    }

    @Override
    public void inject(MoveContentProgressDialogFragment fragment) {
      injectMoveContentProgressDialogFragment(fragment);
    }

    @Override
    public void inject(HtmlEntitlementLoginFragment fragment) {
      injectHtmlEntitlementLoginFragment(fragment);
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    @Override
    public void inject(StoragePreference preference) {
      injectStoragePreference(preference);
    }

    @Override
    public void inject(ExternalStorageFoundDialogFragment fragment) {
      injectExternalStorageFoundDialogFragment(fragment);
    }

    @Override
    public void inject(AppUpdateDialogFragment fragment) {
      injectAppUpdateDialogFragment(fragment);
    }

    @Override
    public void inject(SplashFragment fragment) {
      injectSplashFragment(fragment);
    }

    @Override
    public void inject(IssueCleanupIssueCountPreference preference) {
      injectIssueCleanupIssueCountPreference(preference);
    }

    @Override
    public void inject(DeleteContentProgressDialogFragment fragment) {
      injectDeleteContentProgressDialogFragment(fragment);
    }

    @Override
    public void inject(IssueCleanupModePreference preference) {
      injectIssueCleanupModePreference(preference);
    }

    @Override
    public void inject(AppInfoFragment fragment) {
      injectAppInfoFragment(fragment);
    }

    @Override
    public void inject(TrackingPreference preference) {
      injectTrackingPreference(preference);
    }
  }

  /**
   * One instance per opened piece of content, built from a ContentInfo module, a base URL, an
   * issue id and open parameters. It caches the content repository, the presenter, AppManagers and
   * the content navigator for that content, and it builds issue pager components beneath itself.
   */
  private static final class PresenterComponentImpl implements PresenterComponent {
    /**
     * Kept as a plain field for direct injection into ContentLoaderFragment and
     * IssuePagerFragment; the same object is also wrapped in openContentParamsProvider for the
     * issue pager view model.
     */
    private final OpenContentParams openContentParams;

    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final PresenterComponentImpl presenterComponentImpl = this;

    private Provider<ContentBundleLoader> contentRepositoryProvider;

    private Provider<String> contentBaseUrlProvider;

    private Provider<String> issueNameProvider;

    private Provider<String> issueIdentifierProvider;

    private Provider<ContentLoaderFragmentViewModel> contentLoaderFragmentViewModelProvider;

    private Provider<String> baseUrlProvider;

    private Provider<ContentPresenter> contentPresenterProvider;

    private Provider<AppManagers> contentNavigationHandlerProvider;

    private Provider<ManagersSource> contentNavigatorProvider;

    private Provider<OpenContentParams> openContentParamsProvider;

    private PresenterComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl, ContentInfo contentLoaderModuleParam,
        String baseUrlParam, String issueIdParam, OpenContentParams openContentParamsParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.openContentParams = openContentParamsParam;

      initialize(contentLoaderModuleParam, baseUrlParam, issueIdParam, openContentParamsParam);
    }

    private ViewModelFactory<ContentLoaderFragmentViewModel> contentLoaderFragmentViewModelFactory() {
      return new ViewModelFactory<>(contentLoaderFragmentViewModelProvider);
    }

    private void initialize(final ContentInfo contentLoaderModuleParam,
        final String baseUrlParam, final String issueIdParam,
        final OpenContentParams openContentParamsParam) {
      // Cached per presenter component, so each opened content gets its own repository while
      // different fragments of the same content share one.
      this.contentRepositoryProvider = DoubleCheck.provider(app.injection.RepositoryFactory.create(contentLoaderModuleParam, content.storage.InstanceFactory.getInstance()));
      // The three strings come from the ContentInfo module and are cached, so the content loader
      // view model sees the same values on every creation.
      this.contentBaseUrlProvider = DoubleCheck.provider(TertiaryStringFactory.create(contentLoaderModuleParam));
      this.issueNameProvider = DoubleCheck.provider(SecondaryStringFactory.create(contentLoaderModuleParam));
      this.issueIdentifierProvider = DoubleCheck.provider(PrimaryStringFactory.create(contentLoaderModuleParam));
      // Left unwrapped, with nine inputs: the presenter-level repository and strings plus
      // app-level issue content, bookmark settings, tracking, downloads and dispatcher.
      this.contentLoaderFragmentViewModelProvider = ContentLoaderViewModelFactory.create(contentRepositoryProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.bookmarkSettingsProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.dispatcherProviderProvider, contentBaseUrlProvider, issueIdentifierProvider, issueNameProvider);
      // The builder has already rejected a null base URL, so InstanceFactory's own null check
      // cannot fail here.
      this.baseUrlProvider = InstanceFactory.create(baseUrlParam);
      this.contentPresenterProvider = DoubleCheck.provider(ContentPresenterFactory.create(contentLoaderModuleParam, baseUrlProvider, appComponentImpl.presenterInfoProvider));
      // AppManagers takes sixteen providers, one of them the presenter-level
      // contentPresenterProvider, which is why it follows that line. It is cached once per opened
      // content.
      this.contentNavigationHandlerProvider = DoubleCheck.provider(AppManagers_Factory.create(appComponentImpl.appMenuManagerProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.bookmarkSettingsProvider, appComponentImpl.storageConfigurationProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.bookmarkManagerProvider, contentPresenterProvider, appComponentImpl.userManagerProvider, appComponentImpl.contentStorageManagerProvider, appComponentImpl.kioskContextProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.purchasesManagerProvider, appComponentImpl.appConfigurationProvider, appComponentImpl.environmentProvider, appComponentImpl.pluginManagerProvider));
      // The ManagersSource view of AppManagers, also cached. The issue pager view model and
      // IssuePagerFragment both read it from this component.
      this.contentNavigatorProvider = DoubleCheck.provider(ServiceFactory.create(contentLoaderModuleParam, contentNavigationHandlerProvider));
      this.openContentParamsProvider = InstanceFactory.create(openContentParamsParam);
    }

    /**
     * Mixes app-level singletons, the activity's web view context and the presenter-level view
     * model factory and open parameters in one injection.
     */
    private ContentLoaderFragment injectContentLoaderFragment(ContentLoaderFragment instance) {
      ContentLoaderFragmentInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      ContentLoaderFragmentInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      ContentLoaderFragmentInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      ContentLoaderFragmentInjector.injectViewModelProvider(instance, contentLoaderFragmentViewModelFactory());
      ContentLoaderFragmentInjector.injectStorytellingPresenter(instance, appComponentImpl.storytellingFragmentFactoryProvider.get());
      ContentLoaderFragmentInjector.injectPluginManager(instance, appComponentImpl.pluginManagerProvider.get());
      ContentLoaderFragmentInjector.injectIssueContentManager(instance, appComponentImpl.issueContentManager());
      ContentLoaderFragmentInjector.injectResources(instance, appComponentImpl.resourcesManagerProvider.get());
      ContentLoaderFragmentInjector.injectWebView(instance, activityComponentImpl.javaScriptInterfaceProviderProvider.get());
      ContentLoaderFragmentInjector.injectOpenContentParams(instance, openContentParams);
      return instance;
    }

    @Override
    public IssuePagerComponent.Builder issuePagerComponentBuilder() {
      // The issue pager builder captures all three enclosing components, so the pager can combine
      // app, activity and presenter bindings.
      return new IssuePagerComponentBuilder(appComponentImpl, activityComponentImpl, presenterComponentImpl);
    }

    @Override
    public void inject(ContentLoaderFragment fragment) {
      injectContentLoaderFragment(fragment);
    }
  }

  /**
   * One instance per IssuePagerFragment. It caches the content directory, pager settings, pager
   * view model and storytelling engine for that fragment, and it builds thirteen JavaScript
   * interface factories that the engine receives.
   */
  private static final class IssuePagerComponentImpl implements IssuePagerComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final PresenterComponentImpl presenterComponentImpl;

    private final IssuePagerComponentImpl issuePagerComponentImpl = this;

    private Provider<ContentDirectory> issueContentRepositoryProvider;

    private Provider<IssuePagerConfiguration> issuePagerSettingsProvider;

    private Provider<IssuePagerFragmentViewModel> issuePagerFragmentViewModelProvider;

    private Provider<ContentProvider2> storytellingContentProviderProvider;

    /**
     * Each JavaScript interface appears as a pair of fields: a factory object holding its
     * app-level providers, and a Provider of the assisted factory made from it. Only the Provider
     * is passed to the engine.
     */
    private AppJavaScriptInterfaceFactory appJavaScriptInterfaceProvider;

    private Provider<com.raltalor.purple.android.ui.web.AppJavaScriptInterfaceFactory> appJavaScriptInterfaceFactoryProvider;

    private BookmarkJavaScriptInterface_Factory bookmarksJavaScriptInterfaceProvider;

    private Provider<BookmarkJavaScriptInterfaceFactory> bookmarksJavaScriptInterfaceFactoryProvider;

    private CatalogJavaScriptInterface_Factory kioskJavaScriptInterfaceProvider;

    private Provider<CatalogJavaScriptInterfaceFactory> kioskJavaScriptInterfaceFactoryProvider;

    private ConsentJavaScriptInterface_Factory consentJavaScriptInterfaceProvider;

    private Provider<ConsentJavaScriptInterfaceFactory> consentJavaScriptInterfaceFactoryProvider;

    private ContentJavaScriptInterface_Factory issueJavaScriptInterfaceProvider;

    private Provider<ContentJavaScriptInterfaceFactory> issueJavaScriptInterfaceFactoryProvider;

    private EntitlementJavaScriptInterface_Factory entitlementJavaScriptInterfaceProvider;

    private Provider<EntitlementJavaScriptInterfaceFactory> entitlementJavaScriptInterfaceFactoryProvider;

    private IssueJavaScriptInterface_Factory deviceJavaScriptInterfaceProvider;

    private Provider<IssueJavaScriptInterfaceFactoryFactory> deviceJavaScriptInterfaceFactoryProvider;

    private IssuePagerJavaScriptInterface_Factory issuePagerJavaScriptInterfaceProvider;

    private Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerJavaScriptInterfaceFactoryProvider;

    private MediaJavaScriptInterfaceFactory mediaJavaScriptInterfaceProvider;

    private Provider<com.raltalor.purple.android.ui.web.MediaJavaScriptInterfaceFactory> mediaJavaScriptInterfaceFactoryProvider;

    private ShareJavaScriptInterface_Factory sharingJavaScriptInterfaceProvider;

    private Provider<ShareJavaScriptInterfaceFactory> sharingJavaScriptInterfaceFactoryProvider;

    private StateJavaScriptInterface_Factory utilityJavaScriptInterfaceProvider;

    private Provider<StateJavaScriptInterfaceFactory> utilityJavaScriptInterfaceFactoryProvider;

    private StoreJavaScriptInterface_Factory purchasesJavaScriptInterfaceProvider;

    private Provider<StoreJavaScriptInterfaceFactory> purchasesJavaScriptInterfaceFactoryProvider;

    private TrackingJavaScriptInterface_Factory trackingJavaScriptInterfaceProvider;

    private Provider<TrackingJavaScriptInterfaceFactory> trackingJavaScriptInterfaceFactoryProvider;

    private Provider<IssuePagerFragment> fragmentProvider;

    private Provider<EngineConfig> storytellingEngineProvider;

    private IssuePagerComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl,
        PresenterComponentImpl presenterComponentImpl, StorytellingModule issuePagerModuleParam,
        IssuePagerFragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.presenterComponentImpl = presenterComponentImpl;

      initialize(issuePagerModuleParam, fragmentParam);

    }

    private ViewModelFactory<IssuePagerFragmentViewModel> issuePagerFragmentViewModelFactory() {
      return new ViewModelFactory<>(issuePagerFragmentViewModelProvider);
    }

    private void initialize(final StorytellingModule issuePagerModuleParam,
        final IssuePagerFragment fragmentParam) {
      // Cached per pager component; built from the module and the app-level issue content manager
      // provider.
      this.issueContentRepositoryProvider = DoubleCheck.provider(IssuePagerModule_ProvideIssueContentRepositoryFactory.create(issuePagerModuleParam, appComponentImpl.issueContentManagerProvider));
      this.issuePagerSettingsProvider = DoubleCheck.provider(IssuePagerModule_ProvideIssuePagerSettingsFactory.create(issuePagerModuleParam, appComponentImpl.applicationProvider));
      // Unlike the activity-level view models, this one is DoubleCheck-wrapped, so one pager
      // component always supplies the same view model. It takes the presenter's content navigator
      // and open parameters.
      this.issuePagerFragmentViewModelProvider = DoubleCheck.provider(IssuePagerFragmentViewModel_Factory.create(issuePagerSettingsProvider, presenterComponentImpl.contentNavigatorProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.bookmarkManagerProvider, presenterComponentImpl.openContentParamsProvider));
      // Must follow issueContentRepositoryProvider, which it takes as its only provider input.
      this.storytellingContentProviderProvider = DoubleCheck.provider(IssuePagerModule_ProvideStorytellingContentProviderFactory.create(issuePagerModuleParam, issueContentRepositoryProvider));
      // The thirteen pairs that follow all share the dispatcher provider. Each factory object is
      // created first and then passed to its _Impl or ...2 wrapper, which yields the Provider used
      // by the engine.
      this.appJavaScriptInterfaceProvider = AppJavaScriptInterfaceFactory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.accountServiceProvider, appComponentImpl.connectivityMonitorProvider, appComponentImpl.entitlementManagerProvider, appComponentImpl.purchasesManagerProvider, appComponentImpl.subscriptionCodesManagerProvider, appComponentImpl.actionUrlManagerProvider);
      this.appJavaScriptInterfaceFactoryProvider = AppJavaScriptInterfaceFactory_Impl.createFactoryProvider(appJavaScriptInterfaceProvider);
      this.bookmarksJavaScriptInterfaceProvider = BookmarkJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.bookmarkManagerProvider);
      this.bookmarksJavaScriptInterfaceFactoryProvider = BookmarkJavaScriptInterfaceFactory2.create(bookmarksJavaScriptInterfaceProvider);
      this.kioskJavaScriptInterfaceProvider = CatalogJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.graphQLCatalogRepositoryProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.connectivityMonitorProvider);
      this.kioskJavaScriptInterfaceFactoryProvider = CatalogJavaScriptInterfaceFactory2.create(kioskJavaScriptInterfaceProvider);
      this.consentJavaScriptInterfaceProvider = ConsentJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.consentManagementPlatformProvider);
      this.consentJavaScriptInterfaceFactoryProvider = ConsentJavaScriptInterfaceFactory2.create(consentJavaScriptInterfaceProvider);
      this.issueJavaScriptInterfaceProvider = ContentJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.graphQLCatalogRepositoryProvider, appComponentImpl.connectivityMonitorProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.kioskContextProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.trackingManagerProvider);
      this.issueJavaScriptInterfaceFactoryProvider = ContentJavaScriptInterfaceFactory2.create(issueJavaScriptInterfaceProvider);
      this.entitlementJavaScriptInterfaceProvider = EntitlementJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.entitlementManagerProvider);
      this.entitlementJavaScriptInterfaceFactoryProvider = EntitlementJavaScriptInterfaceFactory_Impl.createFactoryProvider(entitlementJavaScriptInterfaceProvider);
      // Takes only the dispatcher provider, as does the issue pager interface two lines down.
      this.deviceJavaScriptInterfaceProvider = IssueJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider);
      this.deviceJavaScriptInterfaceFactoryProvider = IssueJavaScriptInterfaceFactoryFactory_Impl.createFactoryProvider(deviceJavaScriptInterfaceProvider);
      this.issuePagerJavaScriptInterfaceProvider = IssuePagerJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider);
      this.issuePagerJavaScriptInterfaceFactoryProvider = IssuePagerJavaScriptInterfaceFactory_Impl.createFactoryProvider(issuePagerJavaScriptInterfaceProvider);
      this.mediaJavaScriptInterfaceProvider = MediaJavaScriptInterfaceFactory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.resourcesManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.coroutineScopeProvider);
      this.mediaJavaScriptInterfaceFactoryProvider = MediaJavaScriptInterfaceFactory_Impl.createFactoryProvider(mediaJavaScriptInterfaceProvider);
      this.sharingJavaScriptInterfaceProvider = ShareJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.sharingManagerProvider);
      this.sharingJavaScriptInterfaceFactoryProvider = ShareJavaScriptInterfaceFactory2.create(sharingJavaScriptInterfaceProvider);
      this.utilityJavaScriptInterfaceProvider = StateJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.coroutineScopeProvider);
      this.utilityJavaScriptInterfaceFactoryProvider = StateJavaScriptInterfaceFactory2.create(utilityJavaScriptInterfaceProvider);
      this.purchasesJavaScriptInterfaceProvider = StoreJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.purchasesManagerProvider, appComponentImpl.subscriptionCodesManagerProvider, appComponentImpl.connectivityMonitorProvider);
      this.purchasesJavaScriptInterfaceFactoryProvider = StoreJavaScriptInterfaceFactory2.create(purchasesJavaScriptInterfaceProvider);
      this.trackingJavaScriptInterfaceProvider = TrackingJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.trackingManagerProvider);
      this.trackingJavaScriptInterfaceFactoryProvider = TrackingJavaScriptInterfaceFactory2.create(trackingJavaScriptInterfaceProvider);
      // The fragment is wrapped as a binding so the engine factory can depend on the fragment that
      // owns this component.
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      // Built last because it takes twenty-one providers besides the module: seven app-level and
      // content inputs, all thirteen JavaScript interface factory providers and the fragment
      // provider. Cached, so one engine exists per pager component.
      this.storytellingEngineProvider = DoubleCheck.provider(IssuePagerModule_ProvideStorytellingEngineFactory.create(issuePagerModuleParam, appComponentImpl.applicationProvider, storytellingContentProviderProvider, appComponentImpl.dispatcherProviderProvider, appComponentImpl.resourcesProvider, appComponentImpl.resourcesManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.downloadableIssueServiceProvider, appJavaScriptInterfaceFactoryProvider, bookmarksJavaScriptInterfaceFactoryProvider, kioskJavaScriptInterfaceFactoryProvider, consentJavaScriptInterfaceFactoryProvider, issueJavaScriptInterfaceFactoryProvider, entitlementJavaScriptInterfaceFactoryProvider, deviceJavaScriptInterfaceFactoryProvider, issuePagerJavaScriptInterfaceFactoryProvider, mediaJavaScriptInterfaceFactoryProvider, sharingJavaScriptInterfaceFactoryProvider, utilityJavaScriptInterfaceFactoryProvider, purchasesJavaScriptInterfaceFactoryProvider, trackingJavaScriptInterfaceFactoryProvider, fragmentProvider));
    }

    /**
     * Passes issueContentRepositoryProvider itself rather than a value, so the fragment decides
     * when the content directory is created; every other member is resolved now.
     */
    private IssuePagerFragment injectIssuePagerFragment(IssuePagerFragment instance) {
      IssuePagerFragmentInjector.injectStorytellingPresenter(instance, appComponentImpl.storytellingFragmentFactoryProvider.get());
      IssuePagerFragmentInjector.injectContentNavigator(instance, presenterComponentImpl.contentNavigatorProvider.get());
      IssuePagerFragmentInjector.injectRepositoryProvider(instance, issueContentRepositoryProvider);
      IssuePagerFragmentInjector.injectTracker(instance, appComponentImpl.trackingManagerProvider.get());
      IssuePagerFragmentInjector.injectStateRepository(instance, issuePagerSettingsProvider.get());
      IssuePagerFragmentInjector.injectViewModelProvider(instance, issuePagerFragmentViewModelFactory());
      IssuePagerFragmentInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      IssuePagerFragmentInjector.injectSharingManager(instance, appComponentImpl.sharingManagerProvider.get());
      IssuePagerFragmentInjector.injectPurchases(instance, appComponentImpl.purchasesManagerProvider.get());
      IssuePagerFragmentInjector.injectOpenContentParams(instance, presenterComponentImpl.openContentParams);
      return instance;
    }

    private MultiPageShareDialogFragment injectMultiPageShareDialogFragment(
        MultiPageShareDialogFragment instance) {
      // The dialog shares the pager's cached settings object with the IssuePagerFragment injected
      // through this same component.
      MultiPageShareDialogFragment_MembersInjector.injectIssuePagerSettings(instance, issuePagerSettingsProvider.get());
      MultiPageShareDialogFragment_MembersInjector.injectSharingManager(instance, appComponentImpl.sharingManagerProvider.get());
      return instance;
    }

    private PresenterStorytellingFragment injectPresenterStorytellingFragment(
        PresenterStorytellingFragment instance) {
      PresenterStorytellingFragmentInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      PresenterStorytellingFragmentInjector.injectResources(instance, appComponentImpl.resourcesManagerProvider.get());
      PresenterStorytellingFragmentInjector.injectContentNavigator(instance, issuePagerSettingsProvider.get());
      PresenterStorytellingFragmentInjector.injectStoryProvider(instance, appComponentImpl.environment());
      // The first get() here creates the engine and, through it, every JavaScript interface
      // factory.
      PresenterStorytellingFragmentInjector.injectStorytellingEngine(instance, storytellingEngineProvider.get());
      PresenterStorytellingFragmentInjector.injectWebViewProvider(instance, activityComponentImpl.javaScriptInterfaceProviderProvider.get());
      return instance;
    }

    @Override
    public void inject(IssuePagerFragment fragment) {
      injectIssuePagerFragment(fragment);
    }

    @Override
    public void inject(MultiPageShareDialogFragment fragment) {
      injectMultiPageShareDialogFragment(fragment);
    }

    @Override
    public void inject(PresenterStorytellingFragment fragment) {
      injectPresenterStorytellingFragment(fragment);
    }
  }

  /**
   * Collects the StorytellingModule and the IssuePagerFragment; the three parent components are
   * fixed at construction by PresenterComponentImpl.
   */
  private static final class IssuePagerComponentBuilder implements IssuePagerComponent.Builder {
    private StorytellingModule issuePagerModule;

    private IssuePagerFragment fragment;

    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final PresenterComponentImpl presenterComponentImpl;

    private IssuePagerComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl,
        PresenterComponentImpl presenterComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.presenterComponentImpl = presenterComponentImpl;
    }

    @Override
    public IssuePagerComponent build() {
      // Both inputs are required; build() throws IllegalStateException naming the first one that
      // was never set, checking the module before the fragment.
      Preconditions.checkBuilderRequirement(issuePagerModule, StorytellingModule.class);
      Preconditions.checkBuilderRequirement(fragment, IssuePagerFragment.class);
      return new IssuePagerComponentImpl(appComponentImpl, activityComponentImpl, presenterComponentImpl, issuePagerModule, fragment);
    }

    @Override
    public IssuePagerComponentBuilder fragment(IssuePagerFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public IssuePagerComponentBuilder issuePagerModule(StorytellingModule issuePagerModule) {
      this.issuePagerModule = Preconditions.checkNotNull(issuePagerModule);
      return this;
    }
  }

  /**
   * Collects the four per-content inputs. The setters reject null with NullPointerException, and
   * build() rejects unset values with IllegalStateException.
   */
  private static final class PresenterComponentBuilder implements PresenterComponent.Builder {
    private ContentInfo contentLoaderModule;

    private String baseUrl;

    private String issueId;

    private OpenContentParams openContentParams;

    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private PresenterComponentBuilder(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public PresenterComponent build() {
      // Checked in order: module, base URL, issue id, open parameters. The first one missing is
      // named in the exception.
      Preconditions.checkBuilderRequirement(contentLoaderModule, ContentInfo.class);
      Preconditions.checkBuilderRequirement(baseUrl, String.class);
      Preconditions.checkBuilderRequirement(issueId, String.class);
      Preconditions.checkBuilderRequirement(openContentParams, OpenContentParams.class);
      return new PresenterComponentImpl(appComponentImpl, activityComponentImpl, contentLoaderModule, baseUrl, issueId, openContentParams);
    }

    @Override
    public PresenterComponentBuilder baseUrl(String baseUrl) {
      this.baseUrl = Preconditions.checkNotNull(baseUrl);
      return this;
    }

    @Override
    public PresenterComponentBuilder issueId(String issueId) {
      this.issueId = Preconditions.checkNotNull(issueId);
      return this;
    }

    @Override
    public PresenterComponentBuilder openContentParams(OpenContentParams openContentParams) {
      this.openContentParams = Preconditions.checkNotNull(openContentParams);
      return this;
    }

    @Override
    public PresenterComponentBuilder contentLoaderModule(ContentInfo contentLoaderModule) {
      this.contentLoaderModule = Preconditions.checkNotNull(contentLoaderModule);
      return this;
    }
  }

  /**
   * Needs only the MainActivity; the app component is fixed when AppComponentImpl creates the
   * builder.
   */
  private static final class ActivityComponentBuilder implements AppComponent.Builder {
    private MainActivity activity;

    private final AppComponentImpl appComponentImpl;

    private ActivityComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(MainActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(activity, MainActivity.class);
      // Every build() creates a new activity component, so activity-scoped handlers and the web
      // view context are built again for each activity passed in.
      return new ActivityComponentImpl(appComponentImpl, activity);
    }
  }
}
