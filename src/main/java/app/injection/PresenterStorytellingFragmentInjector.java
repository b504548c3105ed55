/*
 * Writes six dependencies into the fields of a PresenterStorytellingFragment. Each goes through
 * its own static method that takes an already resolved value. The provider fields set by the
 * constructor are not read by these static methods. Each method targets a different field, so they
 * may run in any order, and null arguments are stored unchecked.
 */
package app.injection;

import javax.inject.Provider;

import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.storytelling.PresenterStorytellingFragment;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.ui.web.PurpleWebViewContext;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import metadata.MetadataManager;

public final class PresenterStorytellingFragmentInjector {
    private final Provider<KioskContext> kioskContext;

    private final Provider<ResourceStore> resources;

    /**
     * This provider yields an IssuePagerConfiguration, which the fragment stores as
     * contentManager.
     */
    private final Provider<IssuePagerConfiguration> contentNavigator;

    /**
     * Provides the MetadataManager, which injectStoryProvider writes to metadataManager.
     */
    private final Provider<MetadataManager> storyProvider;

    private final Provider<EngineConfig> storytellingEngine;

    private final Provider<PurpleWebViewContext> webViewProvider;

    public PresenterStorytellingFragmentInjector(Provider<KioskContext> kioskContext,
            Provider<ResourceStore> resources,
            Provider<IssuePagerConfiguration> contentNavigator,
            Provider<MetadataManager> storyProvider,
            Provider<EngineConfig> storytellingEngine,
            Provider<PurpleWebViewContext> webViewProvider) {
        this.kioskContext = kioskContext;
        this.resources = resources;
        this.contentNavigator = contentNavigator;
        this.storyProvider = storyProvider;
        this.storytellingEngine = storytellingEngine;
        this.webViewProvider = webViewProvider;
    }

    public static void injectKioskContext(PresenterStorytellingFragment instance,
                                          KioskContext kioskContext) {
        instance.kioskContext = kioskContext;
    }

    /**
     * Fills appResourcesManager. The fields set in this class must stay public because the
     * fragment is in another package.
     */
    public static void injectResources(PresenterStorytellingFragment instance,
                                       ResourceStore resources) {
        instance.appResourcesManager = resources;
    }

    /**
     * The EngineConfig is stored as the fragment's baseStorytellingConfig; nothing else is done
     * with it here.
     */
    public static void injectStorytellingEngine(PresenterStorytellingFragment instance,
                                                EngineConfig storytellingEngine) {
        instance.baseStorytellingConfig = storytellingEngine;
    }

    public static void injectContentNavigator(PresenterStorytellingFragment instance,
                                              IssuePagerConfiguration contentNavigator) {
        instance.contentManager = contentNavigator;
    }

    public static void injectStoryProvider(PresenterStorytellingFragment instance,
                                           MetadataManager metadataManager) {
        instance.metadataManager = metadataManager;
    }

    /**
     * Receives the resolved web view context, not a provider, and stores it in
     * purpleWebViewContext.
     */
    public static void injectWebViewProvider(PresenterStorytellingFragment instance,
                                             PurpleWebViewContext purpleWebViewContext) {
        instance.purpleWebViewContext = purpleWebViewContext;
    }
}
