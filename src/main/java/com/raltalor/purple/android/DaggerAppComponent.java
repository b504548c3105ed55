package com.raltalor.purple.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import app.di2.AccountService;
import accountdi.AccountServiceImpl_Factory;
import accountdi.AccountStorage;
import accountdi.AccountStorage_Factory;

import androidservices.AndroidServicesModule_ProvideConnectivityManagerFactory;
import androidservices.AndroidServicesModule_ProvideContextFactory;
import androidservices.AndroidServicesModule_ProvideResourcesFactory;
import androidservices.AndroidServicesModule_ProvideSharedPreferencesFactory;

import app.catalog.graphql.AppInfo;

import billing.BillingClientWrapper;

import bookmarksjs.BookmarksJavaScriptInterface_Factory;

import catalogquery.CatalogRequestContext;

import cmpdi.ConsentManagementPlatformFactory_Factory;
import cmpdi.PrivacyManagerFragment_MembersInjector;

import com.raltalor.purple.android.account.AccountServiceImpl;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.ActionUrlMapper;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler_Factory;
import com.raltalor.purple.android.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.bookmarks.BookmarkSettings;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorkerFactory_Impl;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker_Factory;
import com.raltalor.purple.android.catalog.CatalogSynchronizer;
import com.raltalor.purple.android.catalog.DaggerWorkerFactory;
import com.raltalor.purple.android.catalog.DaggerWorkerFactory_Factory;
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.cmp.PrivacyManagerFragment;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.config.AppConfiguration;
import com.raltalor.purple.android.config.ConfigurationManager;
import com.raltalor.purple.android.config.ConfigurationManager_Factory;
import com.raltalor.purple.android.config.DynamicConfiguration;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager_Factory;
import com.raltalor.purple.android.config.StorageConfiguration;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.entitlement.EntitlementApi;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager_Factory;
import com.raltalor.purple.android.entitlement.PurpleUserManager;
import com.raltalor.purple.android.entitlement.PurpleUserManager_Factory;
import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService;
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService_Factory;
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
import com.raltalor.purple.android.kiosk.purchases.PurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;
import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.menu.PurpleAppMenuManager_Factory;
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
import com.raltalor.purple.android.resources.ResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.DefaultTrackingPermissionManager;
import com.raltalor.purple.android.tracking.DefaultTrackingPermissionManager_Factory;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.tracking.TrackingPermissionManager;
import com.raltalor.purple.android.ui.BaseActivity_MembersInjector;
import com.raltalor.purple.android.ui.BaseFragment_MembersInjector;
import com.raltalor.purple.android.ui.BaseMainActivity_MembersInjector;
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment;
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment_MembersInjector;
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment;
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment_MembersInjector;
import com.raltalor.purple.android.ui.WebViewLifecycleManager;
import com.raltalor.purple.android.ui.WebViewLifecycleManager_Factory;
import com.raltalor.purple.android.ui.about.AppInfoFragment;
import com.raltalor.purple.android.ui.about.AppInfoFragment_MembersInjector;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment_MembersInjector;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModelFactory;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModelFactory_Impl;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginViewModel_Factory;
import com.raltalor.purple.android.ui.menu.AppMenuFragment;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModel;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModel_Factory;
import com.raltalor.purple.android.ui.menu.AppMenuFragment_MembersInjector;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragmentViewModel;
import com.raltalor.purple.android.ui.settings.DeleteContentPreference;
import com.raltalor.purple.android.ui.settings.DeleteContentPreference_MembersInjector;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragment;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragment_MembersInjector;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel_Factory;
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreference_MembersInjector;
import com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupMaxDaysPreference_MembersInjector;
import com.raltalor.purple.android.ui.settings.IssueCleanupModePreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupModePreference_MembersInjector;
import com.raltalor.purple.android.ui.settings.MoveContentPreference;
import com.raltalor.purple.android.ui.settings.MoveContentPreference_MembersInjector;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragment;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragment_MembersInjector;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModel;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModel_Factory;
import com.raltalor.purple.android.ui.settings.SettingsDialogFragment;
import com.raltalor.purple.android.ui.settings.SettingsFragment;
import com.raltalor.purple.android.ui.settings.SettingsFragment_MembersInjector;
import com.raltalor.purple.android.ui.settings.SettingsPageFragment;
import com.raltalor.purple.android.ui.settings.StoragePreference;
import com.raltalor.purple.android.ui.settings.StoragePreference_MembersInjector;
import com.raltalor.purple.android.ui.settings.StorageSettingsHelper;
import com.raltalor.purple.android.ui.settings.TrackingPreference;
import com.raltalor.purple.android.ui.settings.TrackingPreference_MembersInjector;
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment;
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment_MembersInjector;
import com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment;
import com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment_MembersInjector;
import com.raltalor.purple.android.ui.splash.InitializationRetryDialogFragment;
import com.raltalor.purple.android.ui.splash.InitializationRetryDialogFragment_MembersInjector;
import com.raltalor.purple.android.ui.splash.SplashFragment;
import com.raltalor.purple.android.ui.splash.SplashFragment_MembersInjector;
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.AppJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.BookmarksJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.BookmarksJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.ConsentJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.ConsentJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.DeviceJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.DeviceJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.EntitlementJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.EntitlementJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.IssueJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.IssueJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.JavaScriptInterfaceProvider;
import com.raltalor.purple.android.ui.web.JavaScriptInterfaceProvider_Factory;
import com.raltalor.purple.android.ui.web.KioskJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.KioskJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.MediaJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.PurchasesJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.PurchasesJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.SharingJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.SharingJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.TrackingJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.TrackingJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.UtilityJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.UtilityJavaScriptInterfaceFactory_Impl;
import com.raltalor.purple.android.ui.web.WebFragment;
import com.raltalor.purple.android.ui.web.WebFragment_MembersInjector;
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface_Factory;
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterface_Factory;
import com.raltalor.purple.storytellingengine.android.StorytellingEngine;

import consentjs.ConsentJavaScriptInterface_Factory;

import content.ContentRepository;
import content.ContentStorageManager;
import content.DefaultContentRepository_Factory;
import content.storage.DownloadableIssueService;
import content.IssueContentRepository;
import content.IssueStateService;

import util.DispatcherProvider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import device.DefaultDeviceInfo;
import device.DefaultDeviceInfo_Factory;
import device.DeviceIdManager;
import app.catalog.graphql.DeviceInfo;
import device.PurpleDeviceIdManager_Factory;

import devicejs.DeviceJavaScriptInterface_Factory;

import endpoint.EndpointManager;
import endpoint.EndpointManager_Factory;

import entitlementjs.EntitlementJavaScriptInterface_Factory;

import environment.DefaultEnvironment;
import environment.DefaultEnvironment_Factory;
import environment.Environment;

import fcm.FcmIntentService_MembersInjector;
import fcm.PushNotificationHandler;

import issuejs.IssueJavaScriptInterface_Factory;

import issuepagerjs.IssuePagerJavaScriptInterface_Factory;

import java.util.Set;

import kioskdi.CatalogDownloadableIssueService_Factory;
import kioskdi.CatalogIssueStateService;
import kioskdi.CatalogIssueStateService_Factory;
import kioskdi.CatalogModule_ProvideCatalogBaseUrlFactory;
import kioskdi.CatalogModule_ProvideCatalogDatabaseFactory;
import kioskdi.CatalogModule_ProvideCatalogRequestContextFactory;
import kioskdi.CatalogModule_ProvideCatalogSynchronizerFactory;
import kioskdi.CatalogModule_ProvideDownloadableIssueServiceFactory;
import kioskdi.CatalogModule_ProvideGraphQLCatalogRepositoryFactory;
import kioskdi.CatalogModule_ProvideGraphQLCatalogSynchronizerFactory;
import kioskdi.CatalogModule_ProvideIssueStateServiceFactory;
import kioskdi.CatalogRequestInterceptor_Factory;
import kioskdi.AccessChecker;
import kioskdi.DefaultAccessChecker;
import kioskdi.DefaultKioskManager_Factory;
import kioskdi.IssueCleanupSettings_Factory;
import kioskdi.KioskAccessModule;
import kioskdi.KioskAccessModule_ProvideAccessCheckerFactory;
import kioskdi.KioskAccessModule_ProvideDefaultAccessCheckerFactory;
import kioskdi.KioskBindings_ProvideAccountServiceFactory;
import kioskdi.KioskBindings_ProvideEntitlementManagerFactory;
import kioskdi.KioskBindings_ProvideIssueCleanupManagerFactory;
import kioskdi.KioskBindings_ProvideIssueContentManagerFactory;
import kioskdi.KioskBindings_ProvideKioskManagerFactory;
import kioskdi.KioskStateHolder;
import kioskdi.KioskStateHolder_Factory;
import kioskdi.PurpleIssueCleanupManager_Factory;
import kioskdi.PurpleIssueContentManager_Factory;
import kioskdi.PurpleKioskActionUrlHandler_Factory;
import kioskdi.PurpleKioskContext_Factory;

import kioskjs.KioskJavaScriptInterface_Factory;

import kotlinx.coroutines.CoroutineScope;

import lifecycledi.AppLifecycleService;
import lifecycledi.DefaultAppLifecycleService_Factory;

import navigation.ContentNavigationHandler;
import navigation.ContentNavigationHandler_Factory;

import notification.NotificationHelper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import onboarding.HtmlOnboardingFragmentViewModel_Factory;
import onboarding.HtmlOnboardingFragment_MembersInjector;
import onboarding.OnboardingManager;
import onboarding.OnboardingManager_Factory;

import org.simpleframework.xml.Serializer;

import app.injection.ContentNavigator;
import presentation.PresenterInfo;

import purchasesdi.CatalogSubscriptionCodesManager_Factory;
import purchasesdi.PurplePurchaseModule_ProvideBillingClientWrapperFactory;
import purchasesdi.PurplePurchaseModule_ProvideCatalogPurchasesManagerFactory;
import purchasesdi.PurplePurchaseModule_ProvidePurchasesManagerFactory;
import purchasesdi.PurplePurchaseModule_ProvideSubscriptionCodesManagerFactory;

import purchasesjs.PurchasesJavaScriptInterface_Factory;

import ratingdi.RatingManager_Factory;

import resourcesdi.PurpleAppResourcesManager_Factory;

import retrofit2.Retrofit;

import settings.AppSettings;
import settings.IssueCleanupSettings;
import settings.UserSettings;

import sharingdi.MultiPageShareDialogFragment_MembersInjector;

import sharingjs.SharingJavaScriptInterface_Factory;

import statusdi.AppStatusChecker_Factory;

import storage.StorageLocationPreferences;

import storytelling.ContentLoaderFragmentViewModel_Factory;
import storytelling.ContentLoaderFragment_MembersInjector;
import storytelling.ContentLoaderModule;
import storytelling.ContentLoaderModule_ProvideContentBaseUrlFactory;
import storytelling.ContentLoaderModule_ProvideContentNavigatorFactory;
import storytelling.ContentLoaderModule_ProvideContentPresenterFactory;
import storytelling.ContentLoaderModule_ProvideContentRepositoryFactory;
import storytelling.ContentLoaderModule_ProvideIssueIdentifierFactory;
import storytelling.ContentLoaderModule_ProvideIssueNameFactory;
import storytelling.IssuePagerFragmentViewModel_Factory;
import storytelling.IssuePagerFragment_MembersInjector;
import storytelling.IssuePagerModule;
import storytelling.IssuePagerModule_ProvideIssueContentRepositoryFactory;
import storytelling.IssuePagerModule_ProvideIssuePagerSettingsFactory;
import storytelling.IssuePagerModule_ProvideStorytellingContentProviderFactory;
import storytelling.IssuePagerModule_ProvideStorytellingEngineFactory;
import storytelling.IssuePagerSettings;
import storytelling.PresenterStorytellingFragment_MembersInjector;
import app.injection.StorytellingFragmentFactory;
import storytelling.StorytellingFragmentFactory_Factory;
import storytelling.ViewModelFactory;

import storytellingcontent.StorytellingContentProvider;

import trackingjs.TrackingJavaScriptInterface_Factory;

import utilityjs.UtilityJavaScriptInterface_Factory;
import dagger.internal.MapProviderFactory;

public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private PushNotificationHandler pushNotificationHandler;

    private Builder() {
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(pushNotificationHandler, PushNotificationHandler.class);
      return new AppComponentImpl(new AppModule(), new PurplePurchaseModule(), new KioskAccessModule(),
          new CatalogModule(), new CoroutinesModule(), application, pushNotificationHandler);
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder pushNotificationHandler(PushNotificationHandler pushNotificationHandler) {
      this.pushNotificationHandler = Preconditions.checkNotNull(pushNotificationHandler);
      return this;
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppModule appModule;

    private final PushNotificationHandler pushNotificationHandler;

    private final Application application;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<DispatcherProvider> dispatcherProviderProvider;

    private Provider<AppInitializationManager> appInitializationManagerProvider;

    private Provider<Application> applicationProvider;

    private Provider<DefaultDeviceInfo> defaultDeviceInfoProvider;

    private Provider<DeviceInfo> deviceInfoProvider;

    private Provider<DefaultEnvironment> defaultEnvironmentProvider;

    private Provider<Environment> environmentProvider;

    private Provider<ConfigurationManager> configurationManagerProvider;

    private Provider<BuildInfo> buildInfoProvider;

    private Provider<Resources> resourcesProvider;

    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<AppSettings> appSettingsProvider;

    private Provider<AppConfiguration> appConfigurationProvider;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    private Provider<ConnectivityMonitor> connectivityMonitorProvider;

    private Provider<Interceptor> appInterceptorProvider;

    private Provider<Interceptor> catalogRequestInterceptorProvider;

    private Provider<Set<Interceptor>> setOfInterceptorProvider;

    private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<PurpleAppResourcesManager> purpleAppResourcesManagerProvider;

    private Provider<ResourcesManager> resourcesManagerProvider;

    private Provider<AppInfo> appInfoProvider;

    private Provider<ActionUrlMapper> actionUrlMapperProvider;

    private Provider<CoroutineScope> coroutineScopeProvider;

    private Provider<ActionUrlManager> actionUrlManagerProvider;

    private Provider<PurpleDeviceIdManager> purpleDeviceIdManagerProvider;

    private Provider<DeviceIdManager> deviceIdManagerProvider;

    private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

    private Provider<NotificationHelper> notificationHelperProvider;

    private Provider<PurplePushManager> purplePushManagerProvider;

    private Provider<PushManager> pushManagerProvider;

    private Provider<StorageLocationPreferences> storageLocationPreferencesProvider;

    private Provider<StorageConfiguration> storageConfigurationProvider;

    private Provider<PurpleDynamicConfigManager> purpleDynamicConfigManagerProvider;

    private Provider<DynamicConfiguration> dynamicConfigurationProvider;

    private Provider<ConsentManagementPlatformFactory> consentManagementPlatformFactoryProvider;

    private Provider<ConsentManagementPlatform> consentManagementPlatformProvider;

    private Provider<DefaultTrackingPermissionManager> defaultTrackingPermissionManagerProvider;

    private Provider<TrackingPermissionManager> trackingPermissionManagerProvider;

    private Provider<TrackingManager> trackingManagerProvider;

    private Provider<DefaultAppLifecycleService> defaultAppLifecycleServiceProvider;

    private Provider<AppLifecycleService> appLifecycleServiceProvider;

    private Provider<EndpointManager> endpointManagerProvider;

    private Provider<HttpUrl> catalogBaseUrlProvider;

    private Provider<PurpleUserManager> purpleUserManagerProvider;

    private Provider<UserManager> userManagerProvider;

    private Provider<AccountStorage> accountStorageProvider;

    private Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider;

    private Provider<AccountServiceImpl> accountServiceImplProvider;

    private Provider<AccountService> accountServiceProvider;

    private Provider<BillingClientWrapper> billingClientWrapperProvider;

    private Provider<EntitlementManager> entitlementManagerProvider;

    private Provider<CatalogPurchasesManager> catalogPurchasesManagerProvider;

    private Provider<PurchasesManager> purchasesManagerProvider;

    private Provider<CatalogSubscriptionCodesManager> catalogSubscriptionCodesManagerProvider;

    private Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider;

    private Provider<ContentStorageManager> contentStorageManagerProvider;

    private Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider;

    private Provider<DownloadableIssueService> downloadableIssueServiceProvider;

    private Provider<DefaultAccessChecker> defaultAccessCheckerProvider;

    private Provider<AccessChecker> accessCheckerProvider;

    private Provider<CatalogIssueStateService> catalogIssueStateServiceProvider;

    private Provider<IssueStateService> issueStateServiceProvider;

    private Provider<PurpleIssueContentManager> purpleIssueContentManagerProvider;

    private Provider<IssueContentManager> issueContentManagerProvider;

    private Provider<SharedPreferences> bookmarkPreferencesProvider;

    private Provider<BookmarkSettings> bookmarkSettingsProvider;

    private Provider<DefaultKioskManager> defaultKioskManagerProvider;

    private Provider<KioskManager> kioskManagerProvider;

    private Provider<HttpUrl> apiBaseUrlProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<EntitlementApi> entitlementApiProvider;

    private Provider<PurpleEntitlementManager> purpleEntitlementManagerProvider;

    private Provider<CatalogRequestContext> catalogRequestContextProvider;

    private Provider<CatalogDatabase> catalogDatabaseProvider;

    private Provider<AppStatusManager> appStatusManagerProvider;

    private Provider<IssueCleanupSettings> issueCleanupSettingsProvider;

    private Provider<BookmarkDatabase> bookmarkDatabaseProvider;

    private Provider<PurpleBookmarkManager> purpleBookmarkManagerProvider;

    private Provider<BookmarkManager> bookmarkManagerProvider;

    private Provider<PurpleIssueCleanupManager> purpleIssueCleanupManagerProvider;

    private Provider<IssueCleanupManager> issueCleanupManagerProvider;

    private Provider<GraphQLCatalogSynchronizer> graphQLCatalogSynchronizerProvider;

    private Provider<CatalogSynchronizer> catalogSynchronizerProvider;

    private CatalogSynchronizationWorker_Factory catalogSynchronizationWorkerProvider;

    private Provider<Object> catalogSynchronizationWorkerFactoryProvider;

    private Provider mapOfWorkerFactoryProvider;

    private Provider<DaggerWorkerFactory> daggerWorkerFactoryProvider;

    private Provider<UserSettings> userSettingsProvider;

    private Provider<KioskStateHolder> kioskStateHolderProvider;

    private Provider<PurpleKioskContext> purpleKioskContextProvider;

    private Provider<KioskContext> kioskContextProvider;

    private Provider<PresenterInfo> presenterInfoProvider;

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

    private Provider<AppMenuManager> appMenuManagerProvider;

    private Provider<StorytellingFragmentFactory> storytellingFragmentFactoryProvider;

    private AppComponentImpl(AppModule appModuleParam, PurplePurchaseModule purplePurchaseModuleParam,
        KioskAccessModule kioskAccessModuleParam, CatalogModule catalogModuleParam,
        CoroutinesModule coroutinesModuleParam, Application applicationParam,
        PushNotificationHandler pushNotificationHandlerParam) {
      this.appModule = appModuleParam;
      this.pushNotificationHandler = pushNotificationHandlerParam;
      this.application = applicationParam;
      initialize(appModuleParam, purplePurchaseModuleParam, kioskAccessModuleParam, catalogModuleParam, coroutinesModuleParam, applicationParam, pushNotificationHandlerParam);
      initialize2(appModuleParam, purplePurchaseModuleParam, kioskAccessModuleParam, catalogModuleParam, coroutinesModuleParam, applicationParam, pushNotificationHandlerParam);
    }

    private ContentStorageManager contentStorageManager() {
      return AppModule_ProvideContentStorageManagerFactory.provideContentStorageManager(appModule, application);
    }

    private IssueCleanupManager issueCleanupManager() {
      return KioskBindings_ProvideIssueCleanupManagerFactory.provideIssueCleanupManager(purpleIssueCleanupManagerProvider.get());
    }

    private Environment environment() {
      return AppModule_ProvideEnvironmentFactory.provideEnvironment(appModule, defaultEnvironmentProvider.get());
    }

    private StorageConfiguration storageConfiguration() {
      return AppModule_ProvideStorageConfigurationFactory.provideStorageConfiguration(appModule, storageLocationPreferencesProvider.get());
    }

    private void initialize(final AppModule appModuleParam,
        final PurplePurchaseModule purplePurchaseModuleParam,
        final KioskAccessModule kioskAccessModuleParam, final CatalogModule catalogModuleParam,
        final CoroutinesModule coroutinesModuleParam, final Application applicationParam,
        final PushNotificationHandler pushNotificationHandlerParam) {
      this.dispatcherProviderProvider = DoubleCheck.provider(CoroutinesModule_ProvideDispatcherProviderFactory.create(coroutinesModuleParam));
      this.appInitializationManagerProvider = DoubleCheck.provider(AppModule_ProvideAppInitializationManagerFactory.create(appModuleParam, dispatcherProviderProvider));
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.defaultDeviceInfoProvider = DoubleCheck.provider(DefaultDeviceInfo_Factory.create(applicationProvider));
      this.deviceInfoProvider = DoubleCheck.provider(AppModule_ProvideDeviceInfoFactory.create(appModuleParam, defaultDeviceInfoProvider));
      this.defaultEnvironmentProvider = DoubleCheck.provider(DefaultEnvironment_Factory.create());
      this.environmentProvider = AppModule_ProvideEnvironmentFactory.create(appModuleParam, defaultEnvironmentProvider);
      this.configurationManagerProvider = DoubleCheck.provider(ConfigurationManager_Factory.create(applicationProvider, deviceInfoProvider, environmentProvider));
      this.buildInfoProvider = DoubleCheck.provider(AppModule_ProvideBuildInfoFactory.create(appModuleParam, applicationProvider));
      this.resourcesProvider = AndroidServicesModule_ProvideResourcesFactory.create(applicationProvider);
      this.contextProvider = AndroidServicesModule_ProvideContextFactory.create(applicationProvider);
      this.sharedPreferencesProvider = AndroidServicesModule_ProvideSharedPreferencesFactory.create(contextProvider);
      this.appSettingsProvider = DoubleCheck.provider(AppModule_ProvideAppSettingsFactory.create(appModuleParam, resourcesProvider, sharedPreferencesProvider));
      this.appConfigurationProvider = AppModule_ProvideAppConfigurationFactory.create(appModuleParam, configurationManagerProvider);
      this.connectivityManagerProvider = AndroidServicesModule_ProvideConnectivityManagerFactory.create(contextProvider);
      this.connectivityMonitorProvider = DoubleCheck.provider(AppModule_ProvideConnectivityMonitorFactory.create(appModuleParam, connectivityManagerProvider, applicationProvider));
      this.appInterceptorProvider = DoubleCheck.provider(AppModule_ProvideAppInterceptorFactory.create(appModuleParam, applicationProvider));
      this.catalogRequestInterceptorProvider = DoubleCheck.provider(CatalogRequestInterceptor_Factory.create(applicationProvider));
      this.setOfInterceptorProvider = SetFactory.<Interceptor>builder(2, 0).addProvider(appInterceptorProvider).addProvider(catalogRequestInterceptorProvider).build();
      this.httpLoggingInterceptorProvider = DoubleCheck.provider(AppModule_ProvideHttpLoggingInterceptorFactory.create(appModuleParam, configurationManagerProvider));
      this.okHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create(appModuleParam, configurationManagerProvider, setOfInterceptorProvider, httpLoggingInterceptorProvider));
      this.purpleAppResourcesManagerProvider = DoubleCheck.provider(PurpleAppResourcesManager_Factory.create(applicationProvider, buildInfoProvider, appSettingsProvider, appConfigurationProvider, connectivityMonitorProvider, okHttpClientProvider, deviceInfoProvider, dispatcherProviderProvider));
      this.resourcesManagerProvider = DoubleCheck.provider(AppModule_ProvideResourcesManagerFactory.create(appModuleParam, purpleAppResourcesManagerProvider));
      this.appInfoProvider = DoubleCheck.provider(AppModule_ProvideAppInfoFactory.create(appModuleParam, configurationManagerProvider));
      this.actionUrlMapperProvider = DoubleCheck.provider(AppModule_ProvideActionUrlMapperFactory.create(appModuleParam, resourcesManagerProvider, appInfoProvider, dispatcherProviderProvider));
      this.coroutineScopeProvider = DoubleCheck.provider(CoroutinesModule_ProvideCoroutineScopeFactory.create(coroutinesModuleParam));
      this.actionUrlManagerProvider = DoubleCheck.provider(AppModule_ProvideActionUrlManagerFactory.create(appModuleParam, applicationProvider, actionUrlMapperProvider, coroutineScopeProvider));
      this.purpleDeviceIdManagerProvider = DoubleCheck.provider(PurpleDeviceIdManager_Factory.create(applicationProvider, appSettingsProvider, environmentProvider));
      this.deviceIdManagerProvider = AppModule_ProvideDeviceIdManagerFactory.create(appModuleParam, purpleDeviceIdManagerProvider);
      this.pushNotificationHandlerProvider = InstanceFactory.create(pushNotificationHandlerParam);
      this.notificationHelperProvider = DoubleCheck.provider(AppModule_ProvideNotificationHelperFactory.create(appModuleParam, applicationProvider));
      this.purplePushManagerProvider = DoubleCheck.provider(AppModule_ProvidePurplePushManagerFactory.create(appModuleParam, pushNotificationHandlerProvider, configurationManagerProvider, appSettingsProvider, environmentProvider, notificationHelperProvider, dispatcherProviderProvider));
      this.pushManagerProvider = DoubleCheck.provider(AppModule_ProvidePushManagerFactory.create(appModuleParam, purplePushManagerProvider));
      this.storageLocationPreferencesProvider = DoubleCheck.provider(AppModule_ProvideStorageLocationPreferencesFactory.create(appModuleParam, applicationProvider));
      this.storageConfigurationProvider = AppModule_ProvideStorageConfigurationFactory.create(appModuleParam, storageLocationPreferencesProvider);
      this.purpleDynamicConfigManagerProvider = DoubleCheck.provider(PurpleDynamicConfigManager_Factory.create(applicationProvider, purpleAppResourcesManagerProvider, dispatcherProviderProvider));
      this.dynamicConfigurationProvider = DoubleCheck.provider(AppModule_ProvideDynamicConfigurationFactory.create(appModuleParam, purpleDynamicConfigManagerProvider));
      this.consentManagementPlatformFactoryProvider = DoubleCheck.provider(ConsentManagementPlatformFactory_Factory.create(applicationProvider, storageConfigurationProvider, dynamicConfigurationProvider, appConfigurationProvider, deviceInfoProvider));
      this.consentManagementPlatformProvider = DoubleCheck.provider(AppModule_ProvideConsentManagementPlatformFactory.create(appModuleParam, consentManagementPlatformFactoryProvider));
      this.defaultTrackingPermissionManagerProvider = DoubleCheck.provider(DefaultTrackingPermissionManager_Factory.create());
      this.trackingPermissionManagerProvider = DoubleCheck.provider(AppModule_ProvideTrackingPermissionManagerFactory.create(appModuleParam, defaultTrackingPermissionManagerProvider));
      this.trackingManagerProvider = DoubleCheck.provider(AppModule_ProvideTrackingManagerFactory.create(appModuleParam, applicationProvider, resourcesManagerProvider, configurationManagerProvider, actionUrlManagerProvider, deviceIdManagerProvider, pushManagerProvider, appInfoProvider, consentManagementPlatformProvider, trackingPermissionManagerProvider, dispatcherProviderProvider, coroutineScopeProvider, appSettingsProvider));
      this.defaultAppLifecycleServiceProvider = DoubleCheck.provider(DefaultAppLifecycleService_Factory.create(applicationProvider, trackingManagerProvider));
      this.appLifecycleServiceProvider = AppModule_ProvideAppLifecycleServiceFactory.create(appModuleParam, defaultAppLifecycleServiceProvider);
      this.endpointManagerProvider = DoubleCheck.provider(EndpointManager_Factory.create(applicationProvider, appConfigurationProvider));
      this.catalogBaseUrlProvider = CatalogModule_ProvideCatalogBaseUrlFactory.create(catalogModuleParam, endpointManagerProvider);
      this.purpleUserManagerProvider = DoubleCheck.provider(PurpleUserManager_Factory.create(appSettingsProvider));
      this.userManagerProvider = AppModule_ProvideUserManagerFactory.create(appModuleParam, purpleUserManagerProvider);
      this.accountStorageProvider = DoubleCheck.provider(AccountStorage_Factory.create(appSettingsProvider));
      this.graphQLCatalogRepositoryProvider = new DelegateFactory<>();
      this.accountServiceImplProvider = DoubleCheck.provider(AccountServiceImpl_Factory.create(accountStorageProvider, graphQLCatalogRepositoryProvider));
      this.accountServiceProvider = DoubleCheck.provider(KioskBindings_ProvideAccountServiceFactory.create(accountServiceImplProvider));
      this.billingClientWrapperProvider = DoubleCheck.provider(PurplePurchaseModule_ProvideBillingClientWrapperFactory.create(purplePurchaseModuleParam, applicationProvider, connectivityMonitorProvider));
      this.entitlementManagerProvider = new DelegateFactory<>();
      this.catalogPurchasesManagerProvider = DoubleCheck.provider(PurplePurchaseModule_ProvideCatalogPurchasesManagerFactory.create(purplePurchaseModuleParam, applicationProvider, endpointManagerProvider, graphQLCatalogRepositoryProvider, billingClientWrapperProvider, appSettingsProvider, entitlementManagerProvider, trackingManagerProvider));
      this.purchasesManagerProvider = DoubleCheck.provider(PurplePurchaseModule_ProvidePurchasesManagerFactory.create(purplePurchaseModuleParam, catalogPurchasesManagerProvider));
      this.catalogSubscriptionCodesManagerProvider = DoubleCheck.provider(CatalogSubscriptionCodesManager_Factory.create(graphQLCatalogRepositoryProvider, appSettingsProvider, trackingManagerProvider));
      this.subscriptionCodesManagerProvider = DoubleCheck.provider(PurplePurchaseModule_ProvideSubscriptionCodesManagerFactory.create(purplePurchaseModuleParam, catalogSubscriptionCodesManagerProvider));
      this.contentStorageManagerProvider = AppModule_ProvideContentStorageManagerFactory.create(appModuleParam, applicationProvider);
      this.catalogDownloadableIssueServiceProvider = DoubleCheck.provider(CatalogDownloadableIssueService_Factory.create(graphQLCatalogRepositoryProvider, dispatcherProviderProvider));
      this.downloadableIssueServiceProvider = DoubleCheck.provider(CatalogModule_ProvideDownloadableIssueServiceFactory.create(catalogModuleParam, catalogDownloadableIssueServiceProvider));
      this.defaultAccessCheckerProvider = DoubleCheck.provider(KioskAccessModule_ProvideDefaultAccessCheckerFactory.create(kioskAccessModuleParam, subscriptionCodesManagerProvider, entitlementManagerProvider, accountServiceProvider));
      this.accessCheckerProvider = DoubleCheck.provider(KioskAccessModule_ProvideAccessCheckerFactory.create(kioskAccessModuleParam, defaultAccessCheckerProvider));
      this.catalogIssueStateServiceProvider = DoubleCheck.provider(CatalogIssueStateService_Factory.create(graphQLCatalogRepositoryProvider, endpointManagerProvider, accessCheckerProvider));
      this.issueStateServiceProvider = DoubleCheck.provider(CatalogModule_ProvideIssueStateServiceFactory.create(catalogModuleParam, catalogIssueStateServiceProvider));
      this.purpleIssueContentManagerProvider = DoubleCheck.provider(PurpleIssueContentManager_Factory.create(contentStorageManagerProvider, entitlementManagerProvider, endpointManagerProvider, storageConfigurationProvider, trackingManagerProvider, downloadableIssueServiceProvider, connectivityMonitorProvider, issueStateServiceProvider, dispatcherProviderProvider));
      this.issueContentManagerProvider = KioskBindings_ProvideIssueContentManagerFactory.create(purpleIssueContentManagerProvider);
      this.bookmarkPreferencesProvider = DoubleCheck.provider(AppModule_ProvideBookmarkPreferencesFactory.create(appModuleParam, applicationProvider));
      this.bookmarkSettingsProvider = DoubleCheck.provider(AppModule_ProvideBookmarkSettingsFactory.create(appModuleParam, bookmarkPreferencesProvider));
      this.defaultKioskManagerProvider = DoubleCheck.provider(DefaultKioskManager_Factory.create(accountServiceProvider, purchasesManagerProvider, subscriptionCodesManagerProvider, graphQLCatalogRepositoryProvider, appLifecycleServiceProvider, applicationProvider, issueContentManagerProvider, entitlementManagerProvider, bookmarkSettingsProvider, downloadableIssueServiceProvider, trackingManagerProvider, dispatcherProviderProvider, appSettingsProvider));
      this.kioskManagerProvider = KioskBindings_ProvideKioskManagerFactory.create(defaultKioskManagerProvider);
      this.apiBaseUrlProvider = DoubleCheck.provider(AppModule_ProvideApiBaseUrlFactory.create(appModuleParam, configurationManagerProvider));
      this.retrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(appModuleParam, okHttpClientProvider, apiBaseUrlProvider));
      this.entitlementApiProvider = DoubleCheck.provider(AppModule_ProvideEntitlementApiFactory.create(appModuleParam, retrofitProvider));
      this.purpleEntitlementManagerProvider = DoubleCheck.provider(PurpleEntitlementManager_Factory.create(endpointManagerProvider, appSettingsProvider, trackingManagerProvider, userManagerProvider, environmentProvider, actionUrlManagerProvider, kioskManagerProvider, graphQLCatalogRepositoryProvider, entitlementApiProvider));
      DelegateFactory.setDelegate(entitlementManagerProvider, DoubleCheck.provider(KioskBindings_ProvideEntitlementManagerFactory.create(purpleEntitlementManagerProvider)));
      this.catalogRequestContextProvider = DoubleCheck.provider(CatalogModule_ProvideCatalogRequestContextFactory.create(catalogModuleParam, applicationProvider, endpointManagerProvider, deviceIdManagerProvider, entitlementManagerProvider, subscriptionCodesManagerProvider, accountServiceProvider, deviceInfoProvider));
      this.catalogDatabaseProvider = DoubleCheck.provider(CatalogModule_ProvideCatalogDatabaseFactory.create(catalogModuleParam, applicationProvider));
      DelegateFactory.setDelegate(graphQLCatalogRepositoryProvider, DoubleCheck.provider(CatalogModule_ProvideGraphQLCatalogRepositoryFactory.create(catalogModuleParam, applicationProvider, catalogBaseUrlProvider, catalogRequestContextProvider, okHttpClientProvider, catalogDatabaseProvider, entitlementManagerProvider, issueContentManagerProvider, connectivityMonitorProvider, coroutineScopeProvider)));
      this.appStatusManagerProvider = DoubleCheck.provider(AppModule_ProvideAppStatusManagerFactory.create(appModuleParam, applicationProvider, configurationManagerProvider, connectivityMonitorProvider, appSettingsProvider, graphQLCatalogRepositoryProvider, deviceInfoProvider));
      this.issueCleanupSettingsProvider = IssueCleanupSettings_Factory.create(applicationProvider);
      this.bookmarkDatabaseProvider = DoubleCheck.provider(AppModule_ProvideBookmarkDatabaseFactory.create(appModuleParam, applicationProvider));
      this.purpleBookmarkManagerProvider = DoubleCheck.provider(AppModule_ProvidePurpleBookmarkManagerFactory.create(appModuleParam, applicationProvider, bookmarkDatabaseProvider, trackingManagerProvider, dispatcherProviderProvider));
      this.bookmarkManagerProvider = DoubleCheck.provider(AppModule_ProvideBookmarkManagerFactory.create(appModuleParam, purpleBookmarkManagerProvider));
      this.purpleIssueCleanupManagerProvider = DoubleCheck.provider(PurpleIssueCleanupManager_Factory.create(issueCleanupSettingsProvider, issueContentManagerProvider, endpointManagerProvider, storageConfigurationProvider, bookmarkManagerProvider, kioskManagerProvider, downloadableIssueServiceProvider, dispatcherProviderProvider, appLifecycleServiceProvider));
      this.issueCleanupManagerProvider = KioskBindings_ProvideIssueCleanupManagerFactory.create(purpleIssueCleanupManagerProvider);
      this.graphQLCatalogSynchronizerProvider = DoubleCheck.provider(CatalogModule_ProvideGraphQLCatalogSynchronizerFactory.create(catalogModuleParam, applicationProvider, graphQLCatalogRepositoryProvider, purchasesManagerProvider, kioskManagerProvider, issueContentManagerProvider, issueCleanupManagerProvider, catalogDatabaseProvider, appSettingsProvider, bookmarkManagerProvider));
      this.catalogSynchronizerProvider = DoubleCheck.provider(CatalogModule_ProvideCatalogSynchronizerFactory.create(catalogModuleParam, graphQLCatalogSynchronizerProvider));
      this.catalogSynchronizationWorkerProvider = CatalogSynchronizationWorker_Factory.create(catalogSynchronizerProvider);
      this.catalogSynchronizationWorkerFactoryProvider = CatalogSynchronizationWorkerFactory_Impl.createFactoryProvider(catalogSynchronizationWorkerProvider);
      // Worker factories keyed by worker class
      this.mapOfWorkerFactoryProvider = MapProviderFactory.b(1).c(CatalogSynchronizationWorker.class, catalogSynchronizationWorkerFactoryProvider).b();
      this.daggerWorkerFactoryProvider = DaggerWorkerFactory_Factory.create(mapOfWorkerFactoryProvider);
      this.userSettingsProvider = DoubleCheck.provider(AppModule_ProvideUserSettingsFactory.create(appModuleParam, applicationProvider, appSettingsProvider, deviceIdManagerProvider));
      this.kioskStateHolderProvider = DoubleCheck.provider(KioskStateHolder_Factory.create(applicationProvider));
      this.purpleKioskContextProvider = DoubleCheck.provider(PurpleKioskContext_Factory.create(applicationProvider, deviceIdManagerProvider, dispatcherProviderProvider, daggerWorkerFactoryProvider, userSettingsProvider, kioskManagerProvider, entitlementManagerProvider, endpointManagerProvider, issueContentManagerProvider, kioskStateHolderProvider, issueCleanupManagerProvider));
      this.kioskContextProvider = DoubleCheck.provider(AppModule_ProvideKioskContextFactory.create(appModuleParam, purpleKioskContextProvider));
      this.presenterInfoProvider = DoubleCheck.provider(AppModule_ProvidePresenterInfoFactory.create(appModuleParam, applicationProvider, configurationManagerProvider));
      this.purpleKioskActionUrlHandlerProvider = DoubleCheck.provider(PurpleKioskActionUrlHandler_Factory.create(endpointManagerProvider, kioskStateHolderProvider, actionUrlManagerProvider, purchasesManagerProvider, dispatcherProviderProvider));
      this.purplePushListenerProvider = DoubleCheck.provider(AppModule_ProvidePurplePushListenerFactory.create(appModuleParam, applicationProvider));
      this.ratingManagerProvider = DoubleCheck.provider(RatingManager_Factory.create(appSettingsProvider, configurationManagerProvider, appLifecycleServiceProvider));
    }

    private void initialize2(final AppModule appModuleParam,
        final PurplePurchaseModule purplePurchaseModuleParam,
        final KioskAccessModule kioskAccessModuleParam, final CatalogModule catalogModuleParam,
        final CoroutinesModule coroutinesModuleParam, final Application applicationParam,
        final PushNotificationHandler pushNotificationHandlerParam) {
      this.pluginManagerProvider = DoubleCheck.provider(AppModule_ProvidePluginManagerFactory.create(appModuleParam, applicationProvider, consentManagementPlatformProvider, deviceIdManagerProvider, appConfigurationProvider, appLifecycleServiceProvider, dispatcherProviderProvider, coroutineScopeProvider, deviceInfoProvider));
      this.androidInstallReferrerServiceProvider = DoubleCheck.provider(AndroidInstallReferrerService_Factory.create(applicationProvider));
      this.installReferrerServiceProvider = DoubleCheck.provider(AppModule_ProvideInstallReferrerServiceFactory.create(appModuleParam, androidInstallReferrerServiceProvider));
      this.appStatusCheckerProvider = DoubleCheck.provider(AppStatusChecker_Factory.create(appStatusManagerProvider, purpleAppResourcesManagerProvider));
      this.sharingManagerProvider = DoubleCheck.provider(AppModule_ProvideSharingManagerFactory.create(appModuleParam, appConfigurationProvider, dynamicConfigurationProvider));
      this.feedbackEmailHelperProvider = DoubleCheck.provider(AppModule_ProvideFeedbackEmailHelperFactory.create(appModuleParam, applicationProvider, resourcesManagerProvider, deviceIdManagerProvider, kioskContextProvider, presenterInfoProvider, trackingManagerProvider, appInfoProvider));
      this.onboardingManagerProvider = DoubleCheck.provider(OnboardingManager_Factory.create(appConfigurationProvider, dynamicConfigurationProvider, appSettingsProvider));
      this.serializerProvider = DoubleCheck.provider(AppModule_ProvideSerializerFactory.create(appModuleParam));
      this.purpleAppMenuManagerProvider = DoubleCheck.provider(PurpleAppMenuManager_Factory.create(applicationProvider, resourcesManagerProvider, actionUrlManagerProvider, userManagerProvider, serializerProvider, appInfoProvider, dispatcherProviderProvider));
      this.appMenuManagerProvider = DoubleCheck.provider(AppModule_ProvideAppMenuManagerFactory.create(appModuleParam, purpleAppMenuManagerProvider));
      this.storytellingFragmentFactoryProvider = DoubleCheck.provider(StorytellingFragmentFactory_Factory.create());
    }

    private FcmIntentService injectFcmIntentService(FcmIntentService instance) {
      FcmIntentService_MembersInjector.injectPurplePushManager(instance, purplePushManagerProvider.get());
      return instance;
    }

    private PurpleApplication injectPurpleApplication(PurpleApplication instance) {
      PurpleApplication_MembersInjector.injectAppInitializationManager(instance, appInitializationManagerProvider.get());
      PurpleApplication_MembersInjector.injectConfigurationManager(instance, configurationManagerProvider);
      PurpleApplication_MembersInjector.injectAppLifecycleService(instance, appLifecycleServiceProvider);
      PurpleApplication_MembersInjector.injectAppResourcesManager(instance, purpleAppResourcesManagerProvider);
      PurpleApplication_MembersInjector.injectAppStatusManager(instance, appStatusManagerProvider);
      PurpleApplication_MembersInjector.injectDeviceIdManager(instance, deviceIdManagerProvider);
      PurpleApplication_MembersInjector.injectKioskContext(instance, kioskContextProvider);
      PurpleApplication_MembersInjector.injectEnvironment(instance, environmentProvider);
      PurpleApplication_MembersInjector.injectPresenterInfo(instance, presenterInfoProvider);
      PurpleApplication_MembersInjector.injectPushManager(instance, pushManagerProvider);
      PurpleApplication_MembersInjector.injectTrackingManager(instance, trackingManagerProvider);
      PurpleApplication_MembersInjector.injectKioskActionUrlHandler(instance, purpleKioskActionUrlHandlerProvider.get());
      PurpleApplication_MembersInjector.injectPushListener(instance, purplePushListenerProvider.get());
      PurpleApplication_MembersInjector.injectRatingManager(instance, ratingManagerProvider.get());
      PurpleApplication_MembersInjector.injectDynamicConfigManager(instance, purpleDynamicConfigManagerProvider.get());
      PurpleApplication_MembersInjector.injectPluginManager(instance, pluginManagerProvider.get());
      PurpleApplication_MembersInjector.injectInstallReferrerService(instance, installReferrerServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(FcmIntentService service) {
      injectFcmIntentService(service);
    }

    @Override
    public DownloadableIssueService downloadableIssueService() {
      return downloadableIssueServiceProvider.get();
    }

    @Override
    public PurpleApplication inject(PurpleApplication purpleApplication) {
      return injectPurpleApplication(purpleApplication);
    }

    @Override
    public IssueContentManager issueContentManager() {
      return KioskBindings_ProvideIssueContentManagerFactory.provideIssueContentManager(purpleIssueContentManagerProvider.get());
    }

    @Override
    public ActivityComponent.Builder activityComponentBuilder() {
      return new ActivityComponentBuilder(appComponentImpl);
    }
  }

  private static final class ActivityComponentImpl implements ActivityComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private Provider<MainActivity> activityProvider;

    private Provider<PurpleAppActionUrlHandler> purpleAppActionUrlHandlerProvider;

    private Provider<NavigationActionUrlHandler> navigationActionUrlHandlerProvider;

    private Provider<EntitlementActionUrlHandler> entitlementActionUrlHandlerProvider;

    private MainActivityViewModel_Factory mainActivityViewModelProvider;

    private Provider<MainActivityViewModelFactory> mainActivityViewModelFactoryProvider;

    private Provider<WebViewLifecycleManager> webViewLifecycleManagerProvider;

    private Provider<HtmlOnboardingFragmentViewModel> htmlOnboardingFragmentViewModelProvider;

    private Provider<JavaScriptInterfaceProvider> javaScriptInterfaceProviderProvider;

    private Provider<AppMenuFragmentViewModel> appMenuFragmentViewModelProvider;

    private HtmlEntitlementLoginViewModel_Factory htmlEntitlementLoginViewModelProvider;

    private Provider<HtmlEntitlementLoginViewModelFactory> htmlEntitlementLoginViewModelFactoryProvider;

    private Provider<DeleteContentProgressDialogViewModel> deleteContentProgressDialogViewModelProvider;

    private Provider<MoveContentProgressDialogViewModel> moveContentProgressDialogViewModelProvider;

    private ActivityComponentImpl(AppComponentImpl appComponentImpl, MainActivity activityParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(activityParam);

    }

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
      this.activityProvider = InstanceFactory.create(activityParam);
      this.purpleAppActionUrlHandlerProvider = DoubleCheck.provider(PurpleAppActionUrlHandler_Factory.create(activityProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.appConfigurationProvider, appComponentImpl.feedbackEmailHelperProvider, appComponentImpl.dispatcherProviderProvider));
      this.navigationActionUrlHandlerProvider = DoubleCheck.provider(NavigationActionUrlHandler_Factory.create(activityProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.appConfigurationProvider, appComponentImpl.endpointManagerProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.issueCleanupManagerProvider, appComponentImpl.dispatcherProviderProvider));
      this.entitlementActionUrlHandlerProvider = DoubleCheck.provider(EntitlementActionUrlHandler_Factory.create(activityProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.endpointManagerProvider, appComponentImpl.entitlementManagerProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.dispatcherProviderProvider));
      this.mainActivityViewModelProvider = MainActivityViewModel_Factory.create();
      this.mainActivityViewModelFactoryProvider = MainActivityViewModelFactory_Impl.createFactoryProvider(mainActivityViewModelProvider);
      this.webViewLifecycleManagerProvider = DoubleCheck.provider(WebViewLifecycleManager_Factory.create(activityProvider, appComponentImpl.appLifecycleServiceProvider, appComponentImpl.dispatcherProviderProvider));
      this.htmlOnboardingFragmentViewModelProvider = HtmlOnboardingFragmentViewModel_Factory.create(appComponentImpl.appConfigurationProvider, appComponentImpl.onboardingManagerProvider);
      this.javaScriptInterfaceProviderProvider = DoubleCheck.provider(JavaScriptInterfaceProvider_Factory.create(appComponentImpl.accountServiceProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.resourcesManagerProvider, appComponentImpl.bookmarkManagerProvider, appComponentImpl.connectivityMonitorProvider, appComponentImpl.consentManagementPlatformProvider, appComponentImpl.dispatcherProviderProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.entitlementManagerProvider, appComponentImpl.graphQLCatalogRepositoryProvider, appComponentImpl.issueCleanupManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.kioskContextProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.purchasesManagerProvider, appComponentImpl.environmentProvider, appComponentImpl.subscriptionCodesManagerProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.sharingManagerProvider, appComponentImpl.coroutineScopeProvider));
      this.appMenuFragmentViewModelProvider = AppMenuFragmentViewModel_Factory.create(appComponentImpl.appMenuManagerProvider);
      this.htmlEntitlementLoginViewModelProvider = HtmlEntitlementLoginViewModel_Factory.create(appComponentImpl.endpointManagerProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.entitlementManagerProvider);
      this.htmlEntitlementLoginViewModelFactoryProvider = HtmlEntitlementLoginViewModelFactory_Impl.createFactoryProvider(htmlEntitlementLoginViewModelProvider);
      this.deleteContentProgressDialogViewModelProvider = DeleteContentProgressDialogViewModel_Factory.create(appComponentImpl.kioskManagerProvider, appComponentImpl.contentStorageManagerProvider, appComponentImpl.downloadableIssueServiceProvider);
      this.moveContentProgressDialogViewModelProvider = MoveContentProgressDialogViewModel_Factory.create(appComponentImpl.contentStorageManagerProvider, appComponentImpl.downloadableIssueServiceProvider);
    }

    private InitializationRetryDialogFragment injectInitializationRetryDialogFragment(
        InitializationRetryDialogFragment instance) {
      InitializationRetryDialogFragment_MembersInjector.injectAppInitializationManager(instance, appComponentImpl.appInitializationManagerProvider.get());
      return instance;
    }

    private AppInfoFragment injectAppInfoFragment(AppInfoFragment instance) {
      BaseFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      AppInfoFragment_MembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      AppInfoFragment_MembersInjector.injectPresenterInfo(instance, appComponentImpl.presenterInfoProvider.get());
      AppInfoFragment_MembersInjector.injectAppMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      return instance;
    }

    private AppMenuFragment injectAppMenuFragment(AppMenuFragment instance) {
      BaseFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      AppMenuFragment_MembersInjector.injectAppMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      AppMenuFragment_MembersInjector.injectAppResourcesManager(instance, appComponentImpl.purpleAppResourcesManagerProvider.get());
      AppMenuFragment_MembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      AppMenuFragment_MembersInjector.injectViewModelFactory(instance, appMenuFragmentViewModelFactory());
      return instance;
    }

    private AppStatusErrorDialogFragment injectAppStatusErrorDialogFragment(
        AppStatusErrorDialogFragment instance) {
      AppStatusErrorDialogFragment_MembersInjector.injectAppInitializationManager(instance, appComponentImpl.appInitializationManagerProvider.get());
      return instance;
    }

    private AppUpdateDialogFragment injectAppUpdateDialogFragment(AppUpdateDialogFragment instance) {
      AppUpdateDialogFragment_MembersInjector.injectAppStatusManager(instance, appComponentImpl.appStatusManagerProvider.get());
      AppUpdateDialogFragment_MembersInjector.injectConfigurationManager(instance, appComponentImpl.configurationManagerProvider.get());
      return instance;
    }

    private DefaultStorageMissingDialogFragment injectDefaultStorageMissingDialogFragment(
        DefaultStorageMissingDialogFragment instance) {
      DefaultStorageMissingDialogFragment_MembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      DefaultStorageMissingDialogFragment_MembersInjector.injectIssueContentManager(instance, appComponentImpl.issueContentManager());
      DefaultStorageMissingDialogFragment_MembersInjector.injectStorageConfiguration(instance, appComponentImpl.storageConfiguration());
      return instance;
    }

    private DeleteContentPreference injectDeleteContentPreference(DeleteContentPreference instance) {
      DeleteContentPreference_MembersInjector.injectContentStorageManager(instance, appComponentImpl.contentStorageManager());
      DeleteContentPreference_MembersInjector.injectDownloadableIssueService(instance, appComponentImpl.downloadableIssueServiceProvider.get());
      return instance;
    }

    private DeleteContentProgressDialogFragment injectDeleteContentProgressDialogFragment(
        DeleteContentProgressDialogFragment instance) {
      DeleteContentProgressDialogFragment_MembersInjector.injectViewModelFactory(instance, deleteContentProgressDialogViewModelFactory());
      return instance;
    }

    private ExternalStorageFoundDialogFragment injectExternalStorageFoundDialogFragment(
        ExternalStorageFoundDialogFragment instance) {
      ExternalStorageFoundDialogFragment_MembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      ExternalStorageFoundDialogFragment_MembersInjector.injectIssueContentManager(instance, appComponentImpl.issueContentManager());
      ExternalStorageFoundDialogFragment_MembersInjector.injectStorageConfiguration(instance, appComponentImpl.storageConfiguration());
      return instance;
    }

    private HtmlEntitlementLoginFragment injectHtmlEntitlementLoginFragment(
        HtmlEntitlementLoginFragment instance) {
      BaseFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      HtmlEntitlementLoginFragment_MembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      HtmlEntitlementLoginFragment_MembersInjector.injectAppMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      HtmlEntitlementLoginFragment_MembersInjector.injectPurpleKioskContext(instance, appComponentImpl.purpleKioskContextProvider.get());
      HtmlEntitlementLoginFragment_MembersInjector.injectViewModelFactory(instance, htmlEntitlementLoginViewModelFactoryProvider.get());
      HtmlEntitlementLoginFragment_MembersInjector.injectJavaScriptInterfaceProvider(instance, javaScriptInterfaceProviderProvider.get());
      return instance;
    }

    private HtmlOnboardingFragment injectHtmlOnboardingFragment(HtmlOnboardingFragment instance) {
      BaseFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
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
      IssueCleanupIssueCountPreference_MembersInjector.injectStorageSettingsHelper(instance, storageSettingsHelper());
      IssueCleanupIssueCountPreference_MembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      return instance;
    }

    private IssueCleanupMaxDaysPreference injectIssueCleanupMaxDaysPreference(
        IssueCleanupMaxDaysPreference instance) {
      IssueCleanupMaxDaysPreference_MembersInjector.injectStorageSettingsHelper(instance, storageSettingsHelper());
      IssueCleanupMaxDaysPreference_MembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      return instance;
    }

    private IssueCleanupModePreference injectIssueCleanupModePreference(
        IssueCleanupModePreference instance) {
      IssueCleanupModePreference_MembersInjector.injectStorageSettingsHelper(instance, storageSettingsHelper());
      IssueCleanupModePreference_MembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectAppStatusManager(instance, appComponentImpl.appStatusManagerProvider.get());
      BaseActivity_MembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      BaseActivity_MembersInjector.injectConfigurationManager(instance, appComponentImpl.configurationManagerProvider.get());
      BaseActivity_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      BaseActivity_MembersInjector.injectAppResourcesManager(instance, appComponentImpl.purpleAppResourcesManagerProvider.get());
      BaseActivity_MembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      BaseActivity_MembersInjector.injectAppStatusChecker(instance, appComponentImpl.appStatusCheckerProvider.get());
      BaseMainActivity_MembersInjector.injectSharingManager(instance, appComponentImpl.sharingManagerProvider.get());
      BaseMainActivity_MembersInjector.injectConsentManagementPlatformFactory(instance, appComponentImpl.consentManagementPlatformFactoryProvider.get());
      MainActivity_MembersInjector.injectAppActionUrlHandler(instance, purpleAppActionUrlHandlerProvider.get());
      MainActivity_MembersInjector.injectNavigationActionUrlHandler(instance, navigationActionUrlHandlerProvider.get());
      MainActivity_MembersInjector.injectEntitlementActionUrlHandler(instance, entitlementActionUrlHandlerProvider.get());
      MainActivity_MembersInjector.injectDispatcherProvider(instance, appComponentImpl.dispatcherProviderProvider.get());
      MainActivity_MembersInjector.injectViewModelFactory(instance, mainActivityViewModelFactoryProvider.get());
      MainActivity_MembersInjector.injectIssueContentManager(instance, appComponentImpl.issueContentManager());
      MainActivity_MembersInjector.injectEntitlementManager(instance, appComponentImpl.entitlementManagerProvider.get());
      MainActivity_MembersInjector.injectEndpointManager(instance, appComponentImpl.endpointManagerProvider.get());
      MainActivity_MembersInjector.injectStorageConfiguration(instance, appComponentImpl.storageConfiguration());
      MainActivity_MembersInjector.injectAppInfo(instance, appComponentImpl.appInfoProvider.get());
      MainActivity_MembersInjector.injectInstallReferrerService(instance, appComponentImpl.installReferrerServiceProvider.get());
      MainActivity_MembersInjector.injectAppSettings(instance, appComponentImpl.appSettingsProvider.get());
      MainActivity_MembersInjector.injectPushNotificationHandler(instance, appComponentImpl.pushNotificationHandler);
      MainActivity_MembersInjector.injectRatingManager(instance, appComponentImpl.ratingManagerProvider.get());
      MainActivity_MembersInjector.injectPushManager(instance, appComponentImpl.pushManagerProvider.get());
      MainActivity_MembersInjector.injectTrackingPermissionManager(instance, appComponentImpl.trackingPermissionManagerProvider.get());
      MainActivity_MembersInjector.injectWebViewLifecycleManager(instance, webViewLifecycleManagerProvider.get());
      return instance;
    }

    private MoveContentPreference injectMoveContentPreference(MoveContentPreference instance) {
      MoveContentPreference_MembersInjector.injectContentStorageManager(instance, appComponentImpl.contentStorageManager());
      MoveContentPreference_MembersInjector.injectDownloadableIssueService(instance, appComponentImpl.downloadableIssueServiceProvider.get());
      return instance;
    }

    private MoveContentProgressDialogFragment injectMoveContentProgressDialogFragment(
        MoveContentProgressDialogFragment instance) {
      MoveContentProgressDialogFragment_MembersInjector.injectViewModelFactory(instance, moveContentProgressDialogViewModelFactory());
      return instance;
    }

    private PrivacyManagerFragment injectPrivacyManagerFragment(PrivacyManagerFragment instance) {
      BaseFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      PrivacyManagerFragment_MembersInjector.injectConsentManagementPlatform(instance, appComponentImpl.consentManagementPlatformProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectContentStorageManager(instance, appComponentImpl.contentStorageManager());
      SettingsFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      SettingsFragment_MembersInjector.injectConsentManagementPlatformFactory(instance, appComponentImpl.consentManagementPlatformFactoryProvider.get());
      SettingsFragment_MembersInjector.injectConfigurationManager(instance, appComponentImpl.configurationManagerProvider.get());
      SettingsFragment_MembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      SettingsFragment_MembersInjector.injectAppMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      return instance;
    }

    private SplashFragment injectSplashFragment(SplashFragment instance) {
      BaseFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      SplashFragment_MembersInjector.injectAppStatusManager(instance, appComponentImpl.appStatusManagerProvider.get());
      SplashFragment_MembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      SplashFragment_MembersInjector.injectConfigurationManager(instance, appComponentImpl.configurationManagerProvider.get());
      SplashFragment_MembersInjector.injectAppResourcesManager(instance, appComponentImpl.purpleAppResourcesManagerProvider.get());
      SplashFragment_MembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      SplashFragment_MembersInjector.injectAppStatusChecker(instance, appComponentImpl.appStatusCheckerProvider.get());
      SplashFragment_MembersInjector.injectAppInitializationManager(instance, appComponentImpl.appInitializationManagerProvider.get());
      SplashFragment_MembersInjector.injectConsentManagementPlatform(instance, appComponentImpl.consentManagementPlatformProvider.get());
      SplashFragment_MembersInjector.injectOnboardingManager(instance, appComponentImpl.onboardingManagerProvider.get());
      SplashFragment_MembersInjector.injectEntitlementManager(instance, appComponentImpl.entitlementManagerProvider.get());
      SplashFragment_MembersInjector.injectEndpointManager(instance, appComponentImpl.endpointManagerProvider.get());
      return instance;
    }

    private StoragePreference injectStoragePreference(StoragePreference instance) {
      StoragePreference_MembersInjector.injectStorageConfiguration(instance, appComponentImpl.storageConfiguration());
      StoragePreference_MembersInjector.injectStorageSettingsHelper(instance, storageSettingsHelper());
      StoragePreference_MembersInjector.injectContentStorageManager(instance, appComponentImpl.contentStorageManager());
      StoragePreference_MembersInjector.injectDownloadableIssueService(instance, appComponentImpl.downloadableIssueServiceProvider.get());
      return instance;
    }

    private TrackingPreference injectTrackingPreference(TrackingPreference instance) {
      TrackingPreference_MembersInjector.injectStorageSettingsHelper(instance, storageSettingsHelper());
      TrackingPreference_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      return instance;
    }

    private WebFragment injectWebFragment(WebFragment instance) {
      BaseFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      WebFragment_MembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      WebFragment_MembersInjector.injectConnectivityMonitor(instance, appComponentImpl.connectivityMonitorProvider.get());
      WebFragment_MembersInjector.injectAppMenuManager(instance, appComponentImpl.appMenuManagerProvider.get());
      WebFragment_MembersInjector.injectResourcesManager(instance, appComponentImpl.resourcesManagerProvider.get());
      WebFragment_MembersInjector.injectJavaScriptInterfaceProvider(instance, javaScriptInterfaceProviderProvider.get());
      return instance;
    }

    private StorageSettingsHelper storageSettingsHelper() {
      return new StorageSettingsHelper(appComponentImpl.storageConfiguration());
    }

    @Override
    public void inject(DefaultStorageMissingDialogFragment fragment) {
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
      return new PresenterComponentBuilder(appComponentImpl, activityComponentImpl);
    }

    @Override
    public void inject(DeleteContentPreference preference) {
      injectDeleteContentPreference(preference);
    }

    @Override
    public void inject(SettingsPageFragment fragment) {
      // Nothing to inject.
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
    public void inject(SettingsDialogFragment fragment) {
      // Nothing to inject.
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

  private static final class PresenterComponentImpl implements PresenterComponent {
    private final OpenContentParams openContentParams;

    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final PresenterComponentImpl presenterComponentImpl = this;

    private Provider<ContentRepository> contentRepositoryProvider;

    private Provider<String> contentBaseUrlProvider;

    private Provider<String> issueNameProvider;

    private Provider<String> issueIdentifierProvider;

    private Provider<ContentLoaderFragmentViewModel> contentLoaderFragmentViewModelProvider;

    private Provider<String> baseUrlProvider;

    private Provider<ContentPresenter> contentPresenterProvider;

    private Provider<ContentNavigationHandler> contentNavigationHandlerProvider;

    private Provider<ContentNavigator> contentNavigatorProvider;

    private Provider<OpenContentParams> openContentParamsProvider;

    private PresenterComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl, ContentLoaderModule contentLoaderModuleParam,
        String baseUrlParam, String issueIdParam, OpenContentParams openContentParamsParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.openContentParams = openContentParamsParam;

      initialize(contentLoaderModuleParam, baseUrlParam, issueIdParam, openContentParamsParam);
    }

    private ViewModelFactory<ContentLoaderFragmentViewModel> contentLoaderFragmentViewModelFactory() {
      return new ViewModelFactory<>(contentLoaderFragmentViewModelProvider);
    }

    private void initialize(final ContentLoaderModule contentLoaderModuleParam,
        final String baseUrlParam, final String issueIdParam,
        final OpenContentParams openContentParamsParam) {
      this.contentRepositoryProvider = DoubleCheck.provider(ContentLoaderModule_ProvideContentRepositoryFactory.create(contentLoaderModuleParam, DefaultContentRepository_Factory.create()));
      this.contentBaseUrlProvider = DoubleCheck.provider(ContentLoaderModule_ProvideContentBaseUrlFactory.create(contentLoaderModuleParam));
      this.issueNameProvider = DoubleCheck.provider(ContentLoaderModule_ProvideIssueNameFactory.create(contentLoaderModuleParam));
      this.issueIdentifierProvider = DoubleCheck.provider(ContentLoaderModule_ProvideIssueIdentifierFactory.create(contentLoaderModuleParam));
      this.contentLoaderFragmentViewModelProvider = ContentLoaderFragmentViewModel_Factory.create(contentRepositoryProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.bookmarkSettingsProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.dispatcherProviderProvider, contentBaseUrlProvider, issueNameProvider, issueIdentifierProvider);
      this.baseUrlProvider = InstanceFactory.create(baseUrlParam);
      this.contentPresenterProvider = DoubleCheck.provider(ContentLoaderModule_ProvideContentPresenterFactory.create(contentLoaderModuleParam, baseUrlProvider, appComponentImpl.presenterInfoProvider));
      this.contentNavigationHandlerProvider = DoubleCheck.provider(ContentNavigationHandler_Factory.create(appComponentImpl.appMenuManagerProvider, appComponentImpl.trackingManagerProvider, appComponentImpl.bookmarkSettingsProvider, appComponentImpl.storageConfigurationProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.bookmarkManagerProvider, contentPresenterProvider, appComponentImpl.userManagerProvider, appComponentImpl.contentStorageManagerProvider, appComponentImpl.kioskContextProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.purchasesManagerProvider, appComponentImpl.appConfigurationProvider, appComponentImpl.environmentProvider, appComponentImpl.pluginManagerProvider));
      this.contentNavigatorProvider = DoubleCheck.provider(ContentLoaderModule_ProvideContentNavigatorFactory.create(contentLoaderModuleParam, contentNavigationHandlerProvider));
      this.openContentParamsProvider = InstanceFactory.create(openContentParamsParam);
    }

    private ContentLoaderFragment injectContentLoaderFragment(ContentLoaderFragment instance) {
      ContentLoaderFragment_MembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      ContentLoaderFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      ContentLoaderFragment_MembersInjector.injectIssueCleanupManager(instance, appComponentImpl.issueCleanupManager());
      ContentLoaderFragment_MembersInjector.injectViewModelFactory(instance, contentLoaderFragmentViewModelFactory());
      ContentLoaderFragment_MembersInjector.injectStorytellingFragmentFactory(instance, appComponentImpl.storytellingFragmentFactoryProvider.get());
      ContentLoaderFragment_MembersInjector.injectPluginManager(instance, appComponentImpl.pluginManagerProvider.get());
      ContentLoaderFragment_MembersInjector.injectIssueContentManager(instance, appComponentImpl.issueContentManager());
      ContentLoaderFragment_MembersInjector.injectResourcesManager(instance, appComponentImpl.resourcesManagerProvider.get());
      ContentLoaderFragment_MembersInjector.injectJavaScriptInterfaceProvider(instance, activityComponentImpl.javaScriptInterfaceProviderProvider.get());
      ContentLoaderFragment_MembersInjector.injectOpenContentParams(instance, openContentParams);
      return instance;
    }

    @Override
    public IssuePagerComponent.Builder issuePagerComponentBuilder() {
      return new IssuePagerComponentBuilder(appComponentImpl, activityComponentImpl, presenterComponentImpl);
    }

    @Override
    public void inject(ContentLoaderFragment fragment) {
      injectContentLoaderFragment(fragment);
    }
  }

  private static final class IssuePagerComponentImpl implements IssuePagerComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final PresenterComponentImpl presenterComponentImpl;

    private final IssuePagerComponentImpl issuePagerComponentImpl = this;

    private Provider<IssueContentRepository> issueContentRepositoryProvider;

    private Provider<IssuePagerSettings> issuePagerSettingsProvider;

    private Provider<IssuePagerFragmentViewModel> issuePagerFragmentViewModelProvider;

    private Provider<StorytellingContentProvider> storytellingContentProviderProvider;

    private AppJavaScriptInterface_Factory appJavaScriptInterfaceProvider;

    private Provider<AppJavaScriptInterfaceFactory> appJavaScriptInterfaceFactoryProvider;

    private BookmarksJavaScriptInterface_Factory bookmarksJavaScriptInterfaceProvider;

    private Provider<BookmarksJavaScriptInterfaceFactory> bookmarksJavaScriptInterfaceFactoryProvider;

    private KioskJavaScriptInterface_Factory kioskJavaScriptInterfaceProvider;

    private Provider<KioskJavaScriptInterfaceFactory> kioskJavaScriptInterfaceFactoryProvider;

    private ConsentJavaScriptInterface_Factory consentJavaScriptInterfaceProvider;

    private Provider<ConsentJavaScriptInterfaceFactory> consentJavaScriptInterfaceFactoryProvider;

    private IssueJavaScriptInterface_Factory issueJavaScriptInterfaceProvider;

    private Provider<IssueJavaScriptInterfaceFactory> issueJavaScriptInterfaceFactoryProvider;

    private EntitlementJavaScriptInterface_Factory entitlementJavaScriptInterfaceProvider;

    private Provider<EntitlementJavaScriptInterfaceFactory> entitlementJavaScriptInterfaceFactoryProvider;

    private DeviceJavaScriptInterface_Factory deviceJavaScriptInterfaceProvider;

    private Provider<DeviceJavaScriptInterfaceFactory> deviceJavaScriptInterfaceFactoryProvider;

    private IssuePagerJavaScriptInterface_Factory issuePagerJavaScriptInterfaceProvider;

    private Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerJavaScriptInterfaceFactoryProvider;

    private MediaJavaScriptInterface_Factory mediaJavaScriptInterfaceProvider;

    private Provider<MediaJavaScriptInterfaceFactory> mediaJavaScriptInterfaceFactoryProvider;

    private SharingJavaScriptInterface_Factory sharingJavaScriptInterfaceProvider;

    private Provider<SharingJavaScriptInterfaceFactory> sharingJavaScriptInterfaceFactoryProvider;

    private UtilityJavaScriptInterface_Factory utilityJavaScriptInterfaceProvider;

    private Provider<UtilityJavaScriptInterfaceFactory> utilityJavaScriptInterfaceFactoryProvider;

    private PurchasesJavaScriptInterface_Factory purchasesJavaScriptInterfaceProvider;

    private Provider<PurchasesJavaScriptInterfaceFactory> purchasesJavaScriptInterfaceFactoryProvider;

    private TrackingJavaScriptInterface_Factory trackingJavaScriptInterfaceProvider;

    private Provider<TrackingJavaScriptInterfaceFactory> trackingJavaScriptInterfaceFactoryProvider;

    private Provider<IssuePagerFragment> fragmentProvider;

    private Provider<StorytellingEngine> storytellingEngineProvider;

    private IssuePagerComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl,
        PresenterComponentImpl presenterComponentImpl, IssuePagerModule issuePagerModuleParam,
        IssuePagerFragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.presenterComponentImpl = presenterComponentImpl;

      initialize(issuePagerModuleParam, fragmentParam);

    }

    private ViewModelFactory<IssuePagerFragmentViewModel> issuePagerFragmentViewModelFactory() {
      return new ViewModelFactory<>(issuePagerFragmentViewModelProvider);
    }

    private void initialize(final IssuePagerModule issuePagerModuleParam,
        final IssuePagerFragment fragmentParam) {
      this.issueContentRepositoryProvider = DoubleCheck.provider(IssuePagerModule_ProvideIssueContentRepositoryFactory.create(issuePagerModuleParam, appComponentImpl.issueContentManagerProvider));
      this.issuePagerSettingsProvider = DoubleCheck.provider(IssuePagerModule_ProvideIssuePagerSettingsFactory.create(issuePagerModuleParam, appComponentImpl.applicationProvider));
      this.issuePagerFragmentViewModelProvider = DoubleCheck.provider(IssuePagerFragmentViewModel_Factory.create(issuePagerSettingsProvider, presenterComponentImpl.contentNavigatorProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.bookmarkManagerProvider, presenterComponentImpl.openContentParamsProvider));
      this.storytellingContentProviderProvider = DoubleCheck.provider(IssuePagerModule_ProvideStorytellingContentProviderFactory.create(issuePagerModuleParam, issueContentRepositoryProvider));
      this.appJavaScriptInterfaceProvider = AppJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.accountServiceProvider, appComponentImpl.connectivityMonitorProvider, appComponentImpl.entitlementManagerProvider, appComponentImpl.purchasesManagerProvider, appComponentImpl.subscriptionCodesManagerProvider, appComponentImpl.actionUrlManagerProvider);
      this.appJavaScriptInterfaceFactoryProvider = AppJavaScriptInterfaceFactory_Impl.createFactoryProvider(appJavaScriptInterfaceProvider);
      this.bookmarksJavaScriptInterfaceProvider = BookmarksJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.bookmarkManagerProvider);
      this.bookmarksJavaScriptInterfaceFactoryProvider = BookmarksJavaScriptInterfaceFactory_Impl.createFactoryProvider(bookmarksJavaScriptInterfaceProvider);
      this.kioskJavaScriptInterfaceProvider = KioskJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.graphQLCatalogRepositoryProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.connectivityMonitorProvider);
      this.kioskJavaScriptInterfaceFactoryProvider = KioskJavaScriptInterfaceFactory_Impl.createFactoryProvider(kioskJavaScriptInterfaceProvider);
      this.consentJavaScriptInterfaceProvider = ConsentJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.actionUrlManagerProvider, appComponentImpl.consentManagementPlatformProvider);
      this.consentJavaScriptInterfaceFactoryProvider = ConsentJavaScriptInterfaceFactory_Impl.createFactoryProvider(consentJavaScriptInterfaceProvider);
      this.issueJavaScriptInterfaceProvider = IssueJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.graphQLCatalogRepositoryProvider, appComponentImpl.connectivityMonitorProvider, appComponentImpl.downloadableIssueServiceProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.kioskContextProvider, appComponentImpl.kioskManagerProvider, appComponentImpl.trackingManagerProvider);
      this.issueJavaScriptInterfaceFactoryProvider = IssueJavaScriptInterfaceFactory_Impl.createFactoryProvider(issueJavaScriptInterfaceProvider);
      this.entitlementJavaScriptInterfaceProvider = EntitlementJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.entitlementManagerProvider);
      this.entitlementJavaScriptInterfaceFactoryProvider = EntitlementJavaScriptInterfaceFactory_Impl.createFactoryProvider(entitlementJavaScriptInterfaceProvider);
      this.deviceJavaScriptInterfaceProvider = DeviceJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider);
      this.deviceJavaScriptInterfaceFactoryProvider = DeviceJavaScriptInterfaceFactory_Impl.createFactoryProvider(deviceJavaScriptInterfaceProvider);
      this.issuePagerJavaScriptInterfaceProvider = IssuePagerJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider);
      this.issuePagerJavaScriptInterfaceFactoryProvider = IssuePagerJavaScriptInterfaceFactory_Impl.createFactoryProvider(issuePagerJavaScriptInterfaceProvider);
      this.mediaJavaScriptInterfaceProvider = MediaJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.resourcesManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.coroutineScopeProvider);
      this.mediaJavaScriptInterfaceFactoryProvider = MediaJavaScriptInterfaceFactory_Impl.createFactoryProvider(mediaJavaScriptInterfaceProvider);
      this.sharingJavaScriptInterfaceProvider = SharingJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.sharingManagerProvider);
      this.sharingJavaScriptInterfaceFactoryProvider = SharingJavaScriptInterfaceFactory_Impl.createFactoryProvider(sharingJavaScriptInterfaceProvider);
      this.utilityJavaScriptInterfaceProvider = UtilityJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.coroutineScopeProvider);
      this.utilityJavaScriptInterfaceFactoryProvider = UtilityJavaScriptInterfaceFactory_Impl.createFactoryProvider(utilityJavaScriptInterfaceProvider);
      this.purchasesJavaScriptInterfaceProvider = PurchasesJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.purchasesManagerProvider, appComponentImpl.subscriptionCodesManagerProvider, appComponentImpl.connectivityMonitorProvider);
      this.purchasesJavaScriptInterfaceFactoryProvider = PurchasesJavaScriptInterfaceFactory_Impl.createFactoryProvider(purchasesJavaScriptInterfaceProvider);
      this.trackingJavaScriptInterfaceProvider = TrackingJavaScriptInterface_Factory.create(appComponentImpl.dispatcherProviderProvider, appComponentImpl.trackingManagerProvider);
      this.trackingJavaScriptInterfaceFactoryProvider = TrackingJavaScriptInterfaceFactory_Impl.createFactoryProvider(trackingJavaScriptInterfaceProvider);
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
      this.storytellingEngineProvider = DoubleCheck.provider(IssuePagerModule_ProvideStorytellingEngineFactory.create(issuePagerModuleParam, appComponentImpl.applicationProvider, storytellingContentProviderProvider, appComponentImpl.dispatcherProviderProvider, appComponentImpl.resourcesProvider, appComponentImpl.resourcesManagerProvider, appComponentImpl.issueContentManagerProvider, appComponentImpl.downloadableIssueServiceProvider, appJavaScriptInterfaceFactoryProvider, bookmarksJavaScriptInterfaceFactoryProvider, kioskJavaScriptInterfaceFactoryProvider, consentJavaScriptInterfaceFactoryProvider, issueJavaScriptInterfaceFactoryProvider, entitlementJavaScriptInterfaceFactoryProvider, deviceJavaScriptInterfaceFactoryProvider, issuePagerJavaScriptInterfaceFactoryProvider, mediaJavaScriptInterfaceFactoryProvider, sharingJavaScriptInterfaceFactoryProvider, utilityJavaScriptInterfaceFactoryProvider, purchasesJavaScriptInterfaceFactoryProvider, trackingJavaScriptInterfaceFactoryProvider, fragmentProvider));
    }

    private IssuePagerFragment injectIssuePagerFragment(IssuePagerFragment instance) {
      IssuePagerFragment_MembersInjector.injectStorytellingFragmentFactory(instance, appComponentImpl.storytellingFragmentFactoryProvider.get());
      IssuePagerFragment_MembersInjector.injectContentNavigator(instance, presenterComponentImpl.contentNavigatorProvider.get());
      IssuePagerFragment_MembersInjector.injectIssueContentRepository(instance, issueContentRepositoryProvider);
      IssuePagerFragment_MembersInjector.injectTrackingManager(instance, appComponentImpl.trackingManagerProvider.get());
      IssuePagerFragment_MembersInjector.injectIssuePagerSettings(instance, issuePagerSettingsProvider.get());
      IssuePagerFragment_MembersInjector.injectViewModelFactory(instance, issuePagerFragmentViewModelFactory());
      IssuePagerFragment_MembersInjector.injectActionUrlManager(instance, appComponentImpl.actionUrlManagerProvider.get());
      IssuePagerFragment_MembersInjector.injectSharingManager(instance, appComponentImpl.sharingManagerProvider.get());
      IssuePagerFragment_MembersInjector.injectPurchasesManager(instance, appComponentImpl.purchasesManagerProvider.get());
      IssuePagerFragment_MembersInjector.injectOpenContentParams(instance, presenterComponentImpl.openContentParams);
      return instance;
    }

    private MultiPageShareDialogFragment injectMultiPageShareDialogFragment(
        MultiPageShareDialogFragment instance) {
      MultiPageShareDialogFragment_MembersInjector.injectIssuePagerSettings(instance, issuePagerSettingsProvider.get());
      MultiPageShareDialogFragment_MembersInjector.injectSharingManager(instance, appComponentImpl.sharingManagerProvider.get());
      return instance;
    }

    private PresenterStorytellingFragment injectPresenterStorytellingFragment(
        PresenterStorytellingFragment instance) {
      PresenterStorytellingFragment_MembersInjector.injectKioskContext(instance, appComponentImpl.kioskContextProvider.get());
      PresenterStorytellingFragment_MembersInjector.injectResourcesManager(instance, appComponentImpl.resourcesManagerProvider.get());
      PresenterStorytellingFragment_MembersInjector.injectIssuePagerSettings(instance, issuePagerSettingsProvider.get());
      PresenterStorytellingFragment_MembersInjector.injectEnvironment(instance, appComponentImpl.environment());
      PresenterStorytellingFragment_MembersInjector.injectStorytellingEngine(instance, storytellingEngineProvider.get());
      PresenterStorytellingFragment_MembersInjector.injectJavaScriptInterfaceProvider(instance, activityComponentImpl.javaScriptInterfaceProviderProvider.get());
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

  private static final class IssuePagerComponentBuilder implements IssuePagerComponent.Builder {
    private IssuePagerModule issuePagerModule;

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
      Preconditions.checkBuilderRequirement(issuePagerModule, IssuePagerModule.class);
      Preconditions.checkBuilderRequirement(fragment, IssuePagerFragment.class);
      return new IssuePagerComponentImpl(appComponentImpl, activityComponentImpl, presenterComponentImpl, issuePagerModule, fragment);
    }

    @Override
    public IssuePagerComponentBuilder fragment(IssuePagerFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public IssuePagerComponentBuilder issuePagerModule(IssuePagerModule issuePagerModule) {
      this.issuePagerModule = Preconditions.checkNotNull(issuePagerModule);
      return this;
    }
  }

  private static final class PresenterComponentBuilder implements PresenterComponent.Builder {
    private ContentLoaderModule contentLoaderModule;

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
      Preconditions.checkBuilderRequirement(contentLoaderModule, ContentLoaderModule.class);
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
    public PresenterComponentBuilder contentLoaderModule(ContentLoaderModule contentLoaderModule) {
      this.contentLoaderModule = Preconditions.checkNotNull(contentLoaderModule);
      return this;
    }
  }

  private static final class ActivityComponentBuilder implements ActivityComponent.Builder {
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
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, MainActivity.class);
      return new ActivityComponentImpl(appComponentImpl, activity);
    }
  }
}
