/*
 * Builds the storytelling engine's EngineConfig by passing the StorytellingModule twenty-one
 * dependencies: the Application and its Resources, a ContentProvider2, a DispatcherProvider, a
 * ResourceStore, an IssueContentManager, a DownloadableIssueService, thirteen JavaScript interface
 * factories and the IssuePagerFragment. The constructor and create only capture providers. get
 * resolves all of them in declaration order and forwards the values to provideStorytellingEngine,
 * which calls createStorytellingEngine and rejects a null result. Every parameter list in the
 * class keeps this one order.
 */
package storytelling;

import android.app.Application;
import android.content.res.Resources;
import app.injection.StorytellingModule;
import app.text.ContentProvider2;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.ui.web.AppJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.BookmarkJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.CatalogJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.ConsentJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.ContentJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.EntitlementJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.IssueJavaScriptInterfaceFactoryFactory;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.MediaJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.ShareJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.StateJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.StoreJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.TrackingJavaScriptInterfaceFactory;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import content.storage.DownloadableIssueService;
import util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssuePagerModule_ProvideStorytellingEngineFactory implements Factory<EngineConfig> {
  /**
   * Held directly rather than through a provider, so every get calls createStorytellingEngine on
   * this one module object.
   */
  private final StorytellingModule module;

  /**
   * Resolved at get time and passed first to createStorytellingEngine.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Its ContentProvider2 type matches the output of
   * IssuePagerModule_ProvideStorytellingContentProviderFactory. If that factory backs this
   * provider, resolving it first resolves a ContentDirectory, and that in turn resolves an
   * IssueContentManager.
   */
  private final Provider<ContentProvider2> contentProviderProvider;

  /**
   * Takes the same DispatcherProvider type that ShareJavaScriptInterface_Factory takes; here it
   * goes to the module as the third argument.
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Resources are injected separately instead of being read from the Application here; the module
   * receives both, as its fourth and first arguments.
   */
  private final Provider<Resources> resourcesProvider;

  /**
   * Named for an app resources manager but typed as ResourceStore; it is passed as the module's
   * fifth argument.
   */
  private final Provider<ResourceStore> appResourcesManagerProvider;

  /**
   * IssueContentManager is also the input type of
   * IssuePagerModule_ProvideIssueContentRepositoryFactory; here it reaches the module directly, as
   * the sixth argument.
   */
  private final Provider<IssueContentManager> issueContentManagerProvider;

  /**
   * The same DownloadableIssueService type the view model factory takes; it is passed seventh.
   */
  private final Provider<DownloadableIssueService> downloadableIssueServiceProvider;

  /**
   * The first of thirteen JavaScript interface factory providers. They are declared in
   * alphabetical order through trackingJavaScriptInterfaceFactoryProvider, and that order is
   * repeated in every parameter list below, filling arguments eight to twenty.
   */
  private final Provider<AppJavaScriptInterfaceFactory> appJavaScriptInterfaceFactoryProvider;

  private final Provider<BookmarkJavaScriptInterfaceFactory> bookmarkJavaScriptInterfaceFactoryProvider;

  private final Provider<CatalogJavaScriptInterfaceFactory> catalogJavaScriptInterfaceFactoryProvider;

  private final Provider<ConsentJavaScriptInterfaceFactory> consentJavaScriptInterfaceFactoryProvider;

  private final Provider<ContentJavaScriptInterfaceFactory> contentJavaScriptInterfaceFactoryProvider;

  private final Provider<EntitlementJavaScriptInterfaceFactory> entitlementJavaScriptInterfaceFactoryProvider;

  /**
   * The only provider here whose type is a factory of factories; it is resolved and forwarded
   * exactly like the other twelve.
   */
  private final Provider<IssueJavaScriptInterfaceFactoryFactory> issueJavaScriptInterfaceFactoryFactoryProvider;

  private final Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerJavaScriptInterfaceFactoryProvider;

  private final Provider<MediaJavaScriptInterfaceFactory> mediaJavaScriptInterfaceFactoryProvider;

  /**
   * A ShareJavaScriptInterfaceFactory, which is a separate type from
   * ShareJavaScriptInterface_Factory, the class that builds interfaces per WebView.
   */
  private final Provider<ShareJavaScriptInterfaceFactory> shareJavaScriptInterfaceFactoryProvider;

  private final Provider<StateJavaScriptInterfaceFactory> stateJavaScriptInterfaceFactoryProvider;

  private final Provider<StoreJavaScriptInterfaceFactory> storeJavaScriptInterfaceFactoryProvider;

  private final Provider<TrackingJavaScriptInterfaceFactory> trackingJavaScriptInterfaceFactoryProvider;

  /**
   * The fragment itself is a dependency and the module's last argument. The EngineConfig is
   * therefore built for whichever IssuePagerFragment this provider yields at the moment get runs.
   */
  private final Provider<IssuePagerFragment> issuePagerFragmentProvider;

  /**
   * Only stores the module and the twenty-one providers. No provider is called, so constructing
   * the factory resolves nothing, and a failing dependency shows up only when get runs.
   */
  public IssuePagerModule_ProvideStorytellingEngineFactory(
      StorytellingModule module,
      Provider<Application> applicationProvider,
      Provider<ContentProvider2> contentProviderProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<Resources> resourcesProvider,
      Provider<ResourceStore> appResourcesManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<AppJavaScriptInterfaceFactory> appJavaScriptInterfaceFactoryProvider,
      Provider<BookmarkJavaScriptInterfaceFactory> bookmarkJavaScriptInterfaceFactoryProvider,
      Provider<CatalogJavaScriptInterfaceFactory> catalogJavaScriptInterfaceFactoryProvider,
      Provider<ConsentJavaScriptInterfaceFactory> consentJavaScriptInterfaceFactoryProvider,
      Provider<ContentJavaScriptInterfaceFactory> contentJavaScriptInterfaceFactoryProvider,
      Provider<EntitlementJavaScriptInterfaceFactory> entitlementJavaScriptInterfaceFactoryProvider,
      Provider<IssueJavaScriptInterfaceFactoryFactory> issueJavaScriptInterfaceFactoryFactoryProvider,
      Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerJavaScriptInterfaceFactoryProvider,
      Provider<MediaJavaScriptInterfaceFactory> mediaJavaScriptInterfaceFactoryProvider,
      Provider<ShareJavaScriptInterfaceFactory> shareJavaScriptInterfaceFactoryProvider,
      Provider<StateJavaScriptInterfaceFactory> stateJavaScriptInterfaceFactoryProvider,
      Provider<StoreJavaScriptInterfaceFactory> storeJavaScriptInterfaceFactoryProvider,
      Provider<TrackingJavaScriptInterfaceFactory> trackingJavaScriptInterfaceFactoryProvider,
      Provider<IssuePagerFragment> issuePagerFragmentProvider) {
    // Each parameter has a distinct type, so swapping two assignments here would fail to compile
    // rather than silently route one dependency into another's field.
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.contentProviderProvider = contentProviderProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.resourcesProvider = resourcesProvider;
    this.appResourcesManagerProvider = appResourcesManagerProvider;
    this.issueContentManagerProvider = issueContentManagerProvider;
    this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    this.appJavaScriptInterfaceFactoryProvider = appJavaScriptInterfaceFactoryProvider;
    this.bookmarkJavaScriptInterfaceFactoryProvider = bookmarkJavaScriptInterfaceFactoryProvider;
    this.catalogJavaScriptInterfaceFactoryProvider = catalogJavaScriptInterfaceFactoryProvider;
    this.consentJavaScriptInterfaceFactoryProvider = consentJavaScriptInterfaceFactoryProvider;
    this.contentJavaScriptInterfaceFactoryProvider = contentJavaScriptInterfaceFactoryProvider;
    this.entitlementJavaScriptInterfaceFactoryProvider = entitlementJavaScriptInterfaceFactoryProvider;
    this.issueJavaScriptInterfaceFactoryFactoryProvider = issueJavaScriptInterfaceFactoryFactoryProvider;
    this.issuePagerJavaScriptInterfaceFactoryProvider = issuePagerJavaScriptInterfaceFactoryProvider;
    this.mediaJavaScriptInterfaceFactoryProvider = mediaJavaScriptInterfaceFactoryProvider;
    this.shareJavaScriptInterfaceFactoryProvider = shareJavaScriptInterfaceFactoryProvider;
    this.stateJavaScriptInterfaceFactoryProvider = stateJavaScriptInterfaceFactoryProvider;
    this.storeJavaScriptInterfaceFactoryProvider = storeJavaScriptInterfaceFactoryProvider;
    this.trackingJavaScriptInterfaceFactoryProvider = trackingJavaScriptInterfaceFactoryProvider;
    this.issuePagerFragmentProvider = issuePagerFragmentProvider;
  }

  /**
   * A static entry that mirrors the constructor argument for argument.
   */
  public static IssuePagerModule_ProvideStorytellingEngineFactory create(
      StorytellingModule module,
      Provider<Application> applicationProvider,
      Provider<ContentProvider2> contentProviderProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<Resources> resourcesProvider,
      Provider<ResourceStore> appResourcesManagerProvider,
      Provider<IssueContentManager> issueContentManagerProvider,
      Provider<DownloadableIssueService> downloadableIssueServiceProvider,
      Provider<AppJavaScriptInterfaceFactory> appJavaScriptInterfaceFactoryProvider,
      Provider<BookmarkJavaScriptInterfaceFactory> bookmarkJavaScriptInterfaceFactoryProvider,
      Provider<CatalogJavaScriptInterfaceFactory> catalogJavaScriptInterfaceFactoryProvider,
      Provider<ConsentJavaScriptInterfaceFactory> consentJavaScriptInterfaceFactoryProvider,
      Provider<ContentJavaScriptInterfaceFactory> contentJavaScriptInterfaceFactoryProvider,
      Provider<EntitlementJavaScriptInterfaceFactory> entitlementJavaScriptInterfaceFactoryProvider,
      Provider<IssueJavaScriptInterfaceFactoryFactory> issueJavaScriptInterfaceFactoryFactoryProvider,
      Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerJavaScriptInterfaceFactoryProvider,
      Provider<MediaJavaScriptInterfaceFactory> mediaJavaScriptInterfaceFactoryProvider,
      Provider<ShareJavaScriptInterfaceFactory> shareJavaScriptInterfaceFactoryProvider,
      Provider<StateJavaScriptInterfaceFactory> stateJavaScriptInterfaceFactoryProvider,
      Provider<StoreJavaScriptInterfaceFactory> storeJavaScriptInterfaceFactoryProvider,
      Provider<TrackingJavaScriptInterfaceFactory> trackingJavaScriptInterfaceFactoryProvider,
      Provider<IssuePagerFragment> issuePagerFragmentProvider) {
    // Passes the providers through unchanged and in constructor order. Adding a dependency means
    // editing this call, the fields, the constructor, provideStorytellingEngine and get together.
    return new IssuePagerModule_ProvideStorytellingEngineFactory(module, applicationProvider, contentProviderProvider, dispatcherProviderProvider, resourcesProvider, appResourcesManagerProvider, issueContentManagerProvider, downloadableIssueServiceProvider, appJavaScriptInterfaceFactoryProvider, bookmarkJavaScriptInterfaceFactoryProvider, catalogJavaScriptInterfaceFactoryProvider, consentJavaScriptInterfaceFactoryProvider, contentJavaScriptInterfaceFactoryProvider, entitlementJavaScriptInterfaceFactoryProvider, issueJavaScriptInterfaceFactoryFactoryProvider, issuePagerJavaScriptInterfaceFactoryProvider, mediaJavaScriptInterfaceFactoryProvider, shareJavaScriptInterfaceFactoryProvider, stateJavaScriptInterfaceFactoryProvider, storeJavaScriptInterfaceFactoryProvider, trackingJavaScriptInterfaceFactoryProvider, issuePagerFragmentProvider);
  }

  /**
   * Lets a caller with values it has already resolved build the config without a factory instance.
   * The arguments reach createStorytellingEngine in exactly the order they are declared here.
   */
  public static EngineConfig provideStorytellingEngine(
      StorytellingModule instance,
      Application application,
      ContentProvider2 contentProvider,
      DispatcherProvider dispatcherProvider,
      Resources resources,
      ResourceStore appResourcesManager,
      IssueContentManager issueContentManager,
      DownloadableIssueService downloadableIssueService,
      AppJavaScriptInterfaceFactory appJavaScriptInterfaceFactory,
      BookmarkJavaScriptInterfaceFactory bookmarkJavaScriptInterfaceFactory,
      CatalogJavaScriptInterfaceFactory catalogJavaScriptInterfaceFactory,
      ConsentJavaScriptInterfaceFactory consentJavaScriptInterfaceFactory,
      ContentJavaScriptInterfaceFactory contentJavaScriptInterfaceFactory,
      EntitlementJavaScriptInterfaceFactory entitlementJavaScriptInterfaceFactory,
      IssueJavaScriptInterfaceFactoryFactory issueJavaScriptInterfaceFactoryFactory,
      IssuePagerJavaScriptInterfaceFactory issuePagerJavaScriptInterfaceFactory,
      MediaJavaScriptInterfaceFactory mediaJavaScriptInterfaceFactory,
      ShareJavaScriptInterfaceFactory shareJavaScriptInterfaceFactory,
      StateJavaScriptInterfaceFactory stateJavaScriptInterfaceFactory,
      StoreJavaScriptInterfaceFactory storeJavaScriptInterfaceFactory,
      TrackingJavaScriptInterfaceFactory trackingJavaScriptInterfaceFactory,
      IssuePagerFragment issuePagerFragment) {
    // checkNotNullFromProvides throws a NullPointerException if createStorytellingEngine returns
    // null, so no consumer of EngineConfig gets null from this binding.
    return Preconditions.checkNotNullFromProvides(
        instance.createStorytellingEngine(application, contentProvider, dispatcherProvider, resources, appResourcesManager, issueContentManager, downloadableIssueService, appJavaScriptInterfaceFactory, bookmarkJavaScriptInterfaceFactory, catalogJavaScriptInterfaceFactory, consentJavaScriptInterfaceFactory, contentJavaScriptInterfaceFactory, entitlementJavaScriptInterfaceFactory, issueJavaScriptInterfaceFactoryFactory, issuePagerJavaScriptInterfaceFactory, mediaJavaScriptInterfaceFactory, shareJavaScriptInterfaceFactory, stateJavaScriptInterfaceFactory, storeJavaScriptInterfaceFactory, trackingJavaScriptInterfaceFactory, issuePagerFragment));
  }

  /**
   * No result is cached: each call resolves all twenty-one providers and asks the module for a
   * config again, so repeated calls can yield distinct configs.
   */
  @Override
  public EngineConfig get() {
    // Arguments are evaluated left to right, so the providers are called from applicationProvider
    // down to issuePagerFragmentProvider. If one throws, the providers after it are not called and
    // the module method never runs.
    return provideStorytellingEngine(
        module,
        applicationProvider.get(),
        contentProviderProvider.get(),
        dispatcherProviderProvider.get(),
        resourcesProvider.get(),
        appResourcesManagerProvider.get(),
        issueContentManagerProvider.get(),
        downloadableIssueServiceProvider.get(),
        appJavaScriptInterfaceFactoryProvider.get(),
        bookmarkJavaScriptInterfaceFactoryProvider.get(),
        catalogJavaScriptInterfaceFactoryProvider.get(),
        consentJavaScriptInterfaceFactoryProvider.get(),
        contentJavaScriptInterfaceFactoryProvider.get(),
        entitlementJavaScriptInterfaceFactoryProvider.get(),
        issueJavaScriptInterfaceFactoryFactoryProvider.get(),
        issuePagerJavaScriptInterfaceFactoryProvider.get(),
        mediaJavaScriptInterfaceFactoryProvider.get(),
        shareJavaScriptInterfaceFactoryProvider.get(),
        stateJavaScriptInterfaceFactoryProvider.get(),
        storeJavaScriptInterfaceFactoryProvider.get(),
        trackingJavaScriptInterfaceFactoryProvider.get(),
        issuePagerFragmentProvider.get());
  }
}
