/*
 * Turns the fragment's argument Bundle into the settings and engine configuration for one
 * storytelling issue view. The constructor reads every argument eagerly, so a missing required
 * string or content bundle fails as soon as the module is built. createIssueContentSource and
 * createContentProvider chain a ContentDirectory into a ContentProvider2. createStorytellingEngine
 * passes that provider to the EngineConfig builder along with named JavaScript interfaces, a
 * document loader and request handlers. createStorytellingSettings combines app-wide boolean
 * resources with per-content flags taken from the same arguments.
 */
package app.injection

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.di.ContentProviderAdapter
import app.navigation.DialogStrings
import app.navigation.StorytellingBoolResources
import app.storytelling.util.WidgetTreeUtils
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.ui.web.AndroidAssetsRequestHandler
import com.raltalor.purple.android.ui.web.AppJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.BookmarkJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.CatalogJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.ConsentJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.ContentJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.DynamicResourcesRequestHandler
import com.raltalor.purple.android.ui.web.EntitlementJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.IssueContentRequestHandler
import com.raltalor.purple.android.ui.web.IssueJavaScriptInterfaceFactoryFactory
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.MediaJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.PurpleWebViewJavaScriptInterface
import com.raltalor.purple.android.ui.web.RequestHandlerAdapter
import com.raltalor.purple.android.ui.web.ShareJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.StateJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.StoreJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.TrackingJavaScriptInterfaceFactory
import com.raltalor.purple.android.ui.web.bookmark.BookmarkResourcesRequestHandler
import com.raltalor.purple.storytellingengine.android.EngineConfig
import config.AppBoolResources
import content.storage.ContentDirectory
import content.storage.DownloadableIssueService
import util.DispatcherProvider
import app.text.ContentProvider2
import app.catalog.model.ContentIds

class StorytellingModule(arguments: Bundle) {

    /**
     * checkNotNull throws IllegalStateException when the key is absent; the content id, name and
     * bundle below behave the same way.
     */
    private val issueId = checkNotNull(arguments.getString("ARG_ISSUE_ID"))

    private val contentId = checkNotNull(arguments.getString("ARG_CONTENT_ID"))

    private val contentName = checkNotNull(arguments.getString("ARG_CONTENT_NAME"))

    private val contentBundle =
        checkNotNull(arguments.getParcelable<ContentBundle>("ARG_CONTENT_BUNDLE"))

    /**
     * Optional flags read as false when the key is absent, whether or not a default is written
     * out.
     */
    private val disableTocButton = arguments.getBoolean("ARG_DISABLE_TOC_BUTTON", false)


    /**
     * getInt returns 0 for a missing key, which selects the first TocStyle constant. An index at
     * or beyond the number of constants throws ArrayIndexOutOfBoundsException while the module is
     * being constructed.
     */
    private val tocStyle = TocStyle.values()[arguments.getInt("ARG_TOC_STYLE")]

    private val tocPageLabelsEnabled = arguments.getBoolean("ARG_TOC_PAGE_LABELS_ENABLED")

    private val preview = arguments.getBoolean("ARG_PREVIEW")

    /**
     * Only used to turn sharing off; see createStorytellingSettings.
     */
    private val contentShareIconDisabled = arguments.getBoolean("ARG_CONTENT_SHARE_ICON_DISABLED")

    /**
     * The lookup uses this module's contentId, not its issueId.
     */
    fun createIssueContentSource(issueContentManager: IssueContentManager): ContentDirectory {
        return issueContentManager.getContentState(contentId)
    }

    /**
     * Wraps the directory in ContentProviderAdapter so it can be passed where a ContentProvider2
     * is expected, as in createStorytellingEngine.
     */
    fun createContentProvider(contentProvider: ContentDirectory): ContentProvider2 {
        return ContentProviderAdapter(contentProvider)
    }

    /**
     * Resource flags apply app-wide, while the issue, content and TOC values come from the
     * arguments, so each opened content can get a different configuration.
     */
    fun createStorytellingSettings(application: Application): IssuePagerConfiguration {
        val isAnimationsEnabled = application.resources.getBoolean(StorytellingBoolResources.animationsEnabled)
        val isPagerOptionEnabled = application.resources.getBoolean(StorytellingBoolResources.pagerOptionEnabled)
        val isSearchEnabled = application.resources.getBoolean(StorytellingBoolResources.searchEnabled)
        // Sharing needs the resource to be true and the per-content override to be unset: resource
        // true with contentShareIconDisabled true gives false, and resource false gives false
        // regardless.
        val isShareEnabled =
            application.resources.getBoolean(StorytellingBoolResources.shareEnabled) && !contentShareIconDisabled
        // The TOC resource is not combined with disableTocButton here; both values go into the
        // configuration separately.
        val isTocEnabled =
            application.resources.getBoolean(StorytellingBoolResources.tocEnabled)

        return IssuePagerConfiguration(
            issueId = issueId,
            contentId = contentId,
            contentName = contentName,
            contentBundle = contentBundle,
            animationsEnabled = isAnimationsEnabled,
            searchEnabled = isSearchEnabled,
            shareEnabled = isShareEnabled,
            tocEnabled = isTocEnabled,
            disableTocButton = disableTocButton,
            pagerOptionEnabled = isPagerOptionEnabled,
            tocStyle = tocStyle,
            tocPageLabelsEnabled = tocPageLabelsEnabled,
            preview = preview
        )
    }

    /**
     * Collects everything the engine needs into one EngineConfig. The interface factories are
     * captured in lambdas, so each create call runs only when a lambda is invoked, not while this
     * method runs.
     */
    fun createStorytellingEngine(
        application: Application,
        contentProvider: ContentProvider2,
        dispatcherProvider: DispatcherProvider,
        resources: Resources,
        appResourcesManager: ResourceStore,
        issueContentManager: IssueContentManager,
        downloadableIssueService: DownloadableIssueService,
        appJavaScriptInterfaceFactory: AppJavaScriptInterfaceFactory,
        bookmarkJavaScriptInterfaceFactory: BookmarkJavaScriptInterfaceFactory,
        catalogCatalogJavaScriptInterfaceFactory: CatalogJavaScriptInterfaceFactory,
        consentJavaScriptInterfaceFactory: ConsentJavaScriptInterfaceFactory,
        contentJavaScriptInterfaceFactory: ContentJavaScriptInterfaceFactory,
        entitlementJavaScriptInterfaceFactory: EntitlementJavaScriptInterfaceFactory,
        issueJavaScriptInterfaceFactoryFactory: IssueJavaScriptInterfaceFactoryFactory,
        issuePagerJavaScriptInterfaceFactory: IssuePagerJavaScriptInterfaceFactory,
        mediaJavaScriptInterfaceFactory: MediaJavaScriptInterfaceFactory,
        shareJavaScriptInterfaceFactory: ShareJavaScriptInterfaceFactory,
        stateJavaScriptInterfaceFactory: StateJavaScriptInterfaceFactory,
        storeJavaScriptInterfaceFactory: StoreJavaScriptInterfaceFactory,
        trackingJavaScriptInterfaceFactory: TrackingJavaScriptInterfaceFactory,
        issuePagerFragment: IssuePagerFragment,
    ): EngineConfig {
        val engineConfigBuilder = EngineConfig.Builder()
        // Same derivation as ContentInfo.contentIdKey, so both give the same key for the same
        // content id.
        engineConfigBuilder.setBaseUrl(ContentIds.issueIdFor(contentId))
        engineConfigBuilder.setContentProvider(contentProvider)

        // The loader layout is looked up by a name held in a string resource.
        val defaultDocumentLoaderName = resources.getString(DialogStrings.defaultDocumentLoaderName)
        val defaultDocumentLoader = WidgetTreeUtils.createLayoutForName(defaultDocumentLoaderName)

        // Each interface is registered under a name and built from the web view passed to its
        // lambda; this factory is also told the interface is for storytelling.
        engineConfigBuilder.addJavaScriptInterface("_app") { webView ->
            appJavaScriptInterfaceFactory.create(
                webView, isStorytellingJavaScriptInterface = true
            )
        }
        // The bookmark, issue and _purple interfaces also receive issuePagerFragment, which ties
        // them to this pager instance.
        engineConfigBuilder.addJavaScriptInterface("_bookmark") { webView ->
            bookmarkJavaScriptInterfaceFactory.create(
                webView, issuePagerFragment
            )
        }
        engineConfigBuilder.addJavaScriptInterface("_catalog") { webView ->
            catalogCatalogJavaScriptInterfaceFactory.create(webView)
        }
        engineConfigBuilder.addJavaScriptInterface("_consent") { webView ->
            consentJavaScriptInterfaceFactory.create(webView)
        }
        engineConfigBuilder.addJavaScriptInterface("_content") { webView ->
            contentJavaScriptInterfaceFactory.create(webView)
        }
        engineConfigBuilder.addJavaScriptInterface("_entitlement") { webView ->
            entitlementJavaScriptInterfaceFactory.create(
                webView
            )
        }
        engineConfigBuilder.addJavaScriptInterface("_issue") {
            issueJavaScriptInterfaceFactoryFactory.create(
                it, contentId, contentBundle, issuePagerFragment
            )
        }
        engineConfigBuilder.addJavaScriptInterface("_issuePager") {
            // The lookup runs inside the lambda, so the fragment's parent chain must already be
            // attached when this interface is created.
            val issuePagerListener: MultiIssuePager = run {
                var candidate: Any? = issuePagerFragment.parentFragment
                // Null counts as MultiIssuePager?, so the loop stops at the first matching
                // ancestor or when the chain runs out. Example: for a pager inside a container
                // inside a MultiIssuePager fragment, the loop checks the container, moves to its
                // parent and stops there.
                while (candidate !is MultiIssuePager?) {
                    // Any non-null candidate that is not a MultiIssuePager is a Fragment here,
                    // because it came from parentFragment.
                    candidate = (candidate as Fragment).parentFragment
                }
                // Reaching the top without a match leaves null, and error then throws
                // IllegalStateException when the interface is created.
                candidate as MultiIssuePager? ?: error("Not used in parent fragment of type MultiIssuePager")
            }
            issuePagerJavaScriptInterfaceFactory.create(it, issuePagerListener)
        }
        engineConfigBuilder.addJavaScriptInterface("_media") { webView ->
            mediaJavaScriptInterfaceFactory.create(
                webView
            )
        }
        engineConfigBuilder.addJavaScriptInterface("_share") { webView ->
            shareJavaScriptInterfaceFactory.create(
                webView
            )
        }
        engineConfigBuilder.addJavaScriptInterface("_state") { webView ->
            stateJavaScriptInterfaceFactory.create(
                webView
            )
        }
        engineConfigBuilder.addJavaScriptInterface("_store") { webView ->
            storeJavaScriptInterfaceFactory.create(
                webView
            )
        }
        engineConfigBuilder.addJavaScriptInterface("_tracking") { webView ->
            trackingJavaScriptInterfaceFactory.create(
                webView
            )
        }
        engineConfigBuilder.addJavaScriptInterface("_purple") {
            PurpleWebViewJavaScriptInterface(it, dispatcherProvider, issuePagerFragment)
        }
        engineConfigBuilder.setDocumentLoader(defaultDocumentLoader)
        // Fullscreen follows an app-wide boolean resource, not the arguments.
        engineConfigBuilder.setFullscreen(resources.getBoolean(AppBoolResources.fullscreen))
        // Each handler is wrapped in RequestHandlerAdapter, the type addWebViewListener accepts
        // here. They are added in this order: assets, dynamic resources, bookmarks, then issue
        // content.
        engineConfigBuilder.addWebViewListener(RequestHandlerAdapter(AndroidAssetsRequestHandler(application)))
        engineConfigBuilder.addWebViewListener(RequestHandlerAdapter(DynamicResourcesRequestHandler(appResourcesManager)))
        engineConfigBuilder.addWebViewListener(RequestHandlerAdapter(BookmarkResourcesRequestHandler(application)))
        // Issue content is served using the downloadable issue service together with the issue
        // content manager.
        engineConfigBuilder.addWebViewListener(
            RequestHandlerAdapter(
                IssueContentRequestHandler(downloadableIssueService, issueContentManager)
            )
        )
        // build runs after all registrations, so everything added above is part of the returned
        // config.
        return engineConfigBuilder.build()
    }
}
