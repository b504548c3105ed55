/*
 * Writes dependencies straight into the fields of a ContentLoaderFragment, with one static method
 * per field. The injector also keeps a provider for each of the same dependencies. The static
 * methods cannot read those instance fields, so they take already resolved objects as arguments.
 * Each method assigns a different fragment field, so they can be called in any order. Calling one
 * again overwrites the earlier value, and a null argument is stored as is.
 */
package app.injection;

import javax.inject.Provider;

import injection.ViewModelFactory;

import com.raltalor.purple.android.kiosk.IssueCleanupManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.ui.web.PurpleWebViewContext;

public final class ContentLoaderFragmentInjector {
    /**
     * Holds the KioskContext provider; the ResourceStore provider is kept in resources2.
     */
    private final Provider<KioskContext> resources;

    private final Provider<TrackingManager> tracker;

    private final Provider<IssueCleanupManager> issueCleanupManager;

    /**
     * Provides a ready factory for the view model, not the view model itself.
     */
    private final Provider<ViewModelFactory<ContentLoaderFragmentViewModel>> viewModelProvider;

    private final Provider<StorytellingFragmentFactory> storytellingPresenter;

    private final Provider<PluginManager> pluginManager;

    private final Provider<IssueContentManager> issueContentManager;

    /**
     * Holds the ResourceStore provider whose value type matches the injectResources method.
     */
    private final Provider<ResourceStore> resources2;

    private final Provider<PurpleWebViewContext> webView;

    private final Provider<OpenContentParams> openContentParams;

    /**
     * Stores the ten providers without resolving them, so no dependency is created when the
     * injector is built.
     */
    public ContentLoaderFragmentInjector(Provider<KioskContext> resources,
            Provider<TrackingManager> tracker, Provider<IssueCleanupManager> issueCleanupManager,
            Provider<ViewModelFactory<ContentLoaderFragmentViewModel>> viewModelProvider,
            Provider<StorytellingFragmentFactory> storytellingPresenter,
            Provider<PluginManager> pluginManager,
            Provider<IssueContentManager> issueContentManager, Provider<ResourceStore> resources2,
            Provider<PurpleWebViewContext> webView,
            Provider<OpenContentParams> openContentParams) {
        this.resources = resources;
        this.tracker = tracker;
        this.issueCleanupManager = issueCleanupManager;
        this.viewModelProvider = viewModelProvider;
        this.storytellingPresenter = storytellingPresenter;
        this.pluginManager = pluginManager;
        this.issueContentManager = issueContentManager;
        this.resources2 = resources2;
        this.webView = webView;
        this.openContentParams = openContentParams;
    }

    /**
     * Fills the fragment's appResourcesManager field. The fragment fields set in this class must
     * stay public, because this class sits in a different package from ContentLoaderFragment.
     */
    public static void injectResources(ContentLoaderFragment instance, ResourceStore resources) {
        instance.appResourcesManager = resources;
    }

    public static void injectIssueCleanupManager(ContentLoaderFragment instance,
                                                 IssueCleanupManager issueCleanupManager) {
        instance.issueCleanupManager = issueCleanupManager;
    }

    public static void injectIssueContentManager(ContentLoaderFragment instance,
                                                 IssueContentManager issueContentManager) {
        instance.issueContentManager = issueContentManager;
    }

    public static void injectKioskContext(ContentLoaderFragment instance, KioskContext kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void injectOpenContentParams(ContentLoaderFragment instance,
                                               OpenContentParams openContentParams) {
        instance.openContentParams = openContentParams;
    }

    public static void injectPluginManager(ContentLoaderFragment instance,
                                           PluginManager pluginManager) {
        instance.pluginManager = pluginManager;
    }

    /**
     * The web view context goes into the fragment's purpleWebViewContext field.
     */
    public static void injectWebView(ContentLoaderFragment instance,
                                     PurpleWebViewContext purpleWebViewContext) {
        instance.purpleWebViewContext = purpleWebViewContext;
    }

    /**
     * The fragment keeps this factory in storytellingFragmentFactory; nothing is built from it
     * here.
     */
    public static void injectStorytellingPresenter(ContentLoaderFragment instance,
                                                   StorytellingFragmentFactory storytellingPresenter) {
        instance.storytellingFragmentFactory = storytellingPresenter;
    }

    public static void injectTracker(ContentLoaderFragment instance, TrackingManager tracker) {
        instance.trackingManager = tracker;
    }

    /**
     * Hands over the factory object itself, so no ContentLoaderFragmentViewModel is built during
     * injection.
     */
    public static void injectViewModelProvider(ContentLoaderFragment instance,
                                               ViewModelFactory<ContentLoaderFragmentViewModel> viewModelProvider) {
        instance.viewModelFactory = viewModelProvider;
    }
}
