/*
 * Loads one piece of issue content and shows it as a progress view, a storytelling child fragment
 * or an error web page. onContextAttached builds a local injection component from the navigation
 * arguments and injects this fragment, so the injected fields and the view model exist only after
 * that call. onStart collects the view model's load state into the view lifecycle scope to drive
 * the UI. onResume collects the same flow into a main-dispatcher scope only to track opens. onStop
 * cancels both collections and, unless in preview, hands the pager's state to the view model, and
 * onDestroy asks the cleanup manager to clean up the issue.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import config.AppBoolResources
import com.raltalor.purple.android.ConfigProvider
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel.LoadState
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ActionBarConfigOverride
import com.raltalor.purple.android.ui.web.DisplayMode
import com.raltalor.purple.android.ui.web.PurpleWebViewContext
import com.raltalor.purple.android.ui.web.WebViewListener
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface
import app.catalog.model.ContentIds
import app.catalog.model.Issue
import databinding.ContentLoaderBinding
import databinding.ErrorBinding
import app.analytics.events.ContentOpenedEvent
import app.analytics.events.IssueOpenedEvent
import app.injection.ContentInfo
import app.injection.ContentLoaderFragmentArgs
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ui.ComponentFragment
import androidx.activity.addCallback
import app.injection.MultiIssuePager
import app.injection.StorytellingFragmentFactory
import injection.ViewModelFactory
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mu.KLogging
import navigation.ContainerIds
import app.navigation.DialogStrings
import utils.ByteFormatter
import utils.FragmentUtils
import app.storytelling.util.ViewUtils

/**
 * Acts as the MultiIssuePager passed to the error page's JavaScript interface, exposing at most
 * the one issue it has opened.
 */
class ContentLoaderFragment :
    ComponentFragment(),
    MultiIssuePager,
    WebViewListener {
    @Inject
    lateinit var issueCleanupManager: IssueCleanupManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ContentLoaderFragmentViewModel>

    @Inject
    lateinit var storytellingFragmentFactory: StorytellingFragmentFactory

    @Inject
    lateinit var pluginManager: PluginManager

    @Inject
    lateinit var issueContentManager: IssueContentManager

    @Inject
    lateinit var appResourcesManager: ResourceStore

    @Inject
    lateinit var purpleWebViewContext: PurpleWebViewContext

    @Inject
    lateinit var openContentParams: OpenContentParams
    lateinit var contentLoaderComponent: PresenterComponent
    /**
     * Set from the navigation arguments in onContextAttached and read by trackOpenIssue. Reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var contentName: String

    private var fragmentIndex: Int? = null

    /**
     * Inflated on the first error and reused for later errors, then released with the view in
     * onCustomViewCreated's counterpart, onCustomViewDestroyed.
     */
    private var errorBinding: ErrorBinding? = null

    /**
     * Set only when the storytelling fragment is actually added. While null, issues is empty,
     * isPurchasable is false and getShareTokens returns an empty map.
     */
    private var downloadableIssue: Issue? = null

    private val navArgs: ContentLoaderFragmentArgs by navArgs()

    private val contentId: String by lazy {
        navArgs.openContentParams.contentId
    }

    /**
     * Computed once. If the resource store has no file at the configured URL's path, the bundled
     * asset page is used instead. A URL without a path is checked as an empty string.
     */
    private val errorUrl: String by lazy {
        val url = resources.getString(DialogStrings.contentErrorUrl)
        val uriPath = Uri.parse(url).path
        if (!appResourcesManager.exists(uriPath ?: "")) {
            "file:///android_asset/errors/content.html"
        } else {
            url
        }
    }

    @Inject
    lateinit var kioskContext: KioskContext

    private var binding: ContentLoaderBinding? = null

    /**
     * A single instance, so onCustomViewDestroyed can remove the same reference it added. Any
     * callback from the error page pops the navigation back stack.
     */
    private val errorDismissListener =
        WebViewListener {
            findNavController().popBackStack()
        }

    private val issueId: String by lazy {
        ContentIds.issueIdFor(navArgs.openContentParams.contentId)
    }
    /**
     * Keyed by issueId, so view models for different issues under this owner stay separate. Needs
     * viewModelFactory, so it must not be touched before injection.
     */
    internal val viewModel: ContentLoaderFragmentViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[issueId, ContentLoaderFragmentViewModel::class.java]
    }

    /**
     * A supervisor job, so one failing child coroutine does not cancel the others. onPause, onStop
     * and onDestroy cancel it.
     */
    private val job = SupervisorJob()
    private val scope = job.scopeWithDispatcher(Dispatchers.Main)

    /**
     * Holds the onStart collection so onStop can cancel it and clear the reference.
     */
    private var loadStateJob: Job? = null

    override val issues: List<Issue>
        get() {
        // Holds zero or one issue.
        return downloadableIssue?.let { listOf(it) } ?: emptyList()
    }

    override val isPurchasable: Boolean
        get() = downloadableIssue?.isPurchasable ?: false

    override val displayMode: DisplayMode
        get() {
        val actionBarConfig = getActionBarConfig()
        // Returns MODAL only when a config exists and locks the app menu. A null config, returned
        // while the child back stack is non-empty, gives EMBEDDED.
        return if (actionBarConfig != null && actionBarConfig.lockAppMenu) {
            DisplayMode.MODAL
        } else {
            DisplayMode.EMBEDDED
        }
    }

    fun isActionBarEnabled(): Boolean {
        // Defaults to true when getActionBarConfig returns null.
        return getActionBarConfig()?.showActionBar ?: true
    }

    override fun onResume() {
        super.onResume()
        this.setHasOptionsMenu(true)
        // Only Loaded states trigger tracking here. Any exception from the flow is shown as an
        // UNKNOWN error through onLoadFailed.
        viewModel.run {
            state
                .onEach {
                    when (it) {
                        is LoadState.Loaded -> {
                            trackOpenIssue(it.issue)
                        }

                        else -> {
                            // no-op
                        }
                    }
                }
                .catch { throwable ->
                    onLoadFailed(throwable)
                }
                .launchIn(scope)
        }
    }

    override fun onStart() {
        super.onStart()
        // Launched in the view lifecycle scope, so the UI collection ends with the view at the
        // latest. The returned job is kept for onStop.
        viewModel.run {
            state
                .onEach {
                    when (it) {
                        LoadState.Loading, LoadState.LoadingBundle -> {
                            showProgress()
                        }

                        is LoadState.Loaded -> {
                            showStorytellingFragment(it.issue, it.contentBundle)
                        }

                        is LoadState.IssueNotIndexed -> {
                            // Content that is not indexed is left by popping the navigation back
                            // stack.
                            findNavController().popBackStack()
                        }

                        is LoadState.Error -> {
                            showLoadingError(it)
                        }
                    }
                }
                .catch { throwable ->
                    onLoadFailed(throwable)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
                .also { loadStateJob = it }
        }
    }

    /**
     * Handles the back button press.
     *
     * Pops the child back stack if it is not empty, otherwise navigates up.
     */
    override fun onCloseRequested() = onBackPressed()

    /**
     * The back callback can fire while the fragment is not added, so it returns early. Open
     * overlays in the child back stack are closed before this screen is left.
     */
    fun onBackPressed() {
        if (!isAdded) {
            return
        }
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            findNavController().popBackStack()
        }
    }

    override fun onPause() {
        job.cancel()
        super.onPause()
    }

    override fun onStop() {
        // Both collections stop before state is saved, so no state change reaches the UI while
        // leaving.
        job.cancel()
        loadStateJob?.cancel()
        loadStateJob = null
        val shouldSaveState = !navArgs.openContentParams.isPreview

        // Only an IssuePagerFragment in the content container has its storytelling state saved.
        // Preview content is never saved.
        childFragmentManager.findFragmentById(ContainerIds.contentContainer)?.let {
            if (it is IssuePagerFragment) {
                if (shouldSaveState) {
                    viewModel.onLeaveContent(it.createStorytellingState())
                }
            }
        }
        super.onStop()
    }

    override fun onCustomViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onCustomViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle owner, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackPressed() }
        // The progress view starts visible. Retry re-runs the view model's initialize. The `!!`
        // relies on onCreateView having set binding.
        with(binding!!.progress) {
            containerProgress.visibility = View.VISIBLE
            progressRetry.setOnClickListener { viewModel.initialize() }
        }
    }

    override fun onCustomViewDestroyed() {
        super.onCustomViewDestroyed()
        // Tears down the error web view by removing the listener and the JavaScript interface,
        // then destroying it, before both bindings are cleared.
        errorBinding?.apply {
            webView.apply {
                removeListener(errorDismissListener)
                removeJavascriptInterface("_issuePager")
                destroy()
            }
        }
        errorBinding = null
        binding = null
    }

    private fun showStorytellingFragment(
        issue: Issue,
        contentBundle: ContentBundle
    ) {
        val fragmentManager = childFragmentManager
        // Adds the storytelling fragment only once and never after the state is saved, since
        // committing then would throw. Repeated Loaded states therefore add no duplicates.
        if (fragmentManager.findFragmentById(ContainerIds.contentContainer) == null && !fragmentManager.isStateSaved) {
            downloadableIssue = issue

            val fragment: Fragment =
                storytellingFragmentFactory.createIssueFragment(issue, contentBundle, openContentParams.initialPage)

            fragmentIndex = -1
            // Fragment transactions are only allowed on the main thread
            check(Looper.getMainLooper().thread === Thread.currentThread()) {
                "Invalid usage: Can only be called from main thread"
            }
            // A plain commit, so the fragment is added asynchronously on the main thread.
            val transaction = fragmentManager.beginTransaction()
            transaction.add(ContainerIds.contentContainer, fragment)
            transaction.commit()
        }

        // Runs even when the guard skipped the add, so the progress view is hidden for every
        // Loaded state.
        hideProgress()
    }

    /**
     * Any unexpected exception is shown as UnknownError, which maps to the "UNKNOWN" error code.
     */
    private fun onLoadFailed(throwable: Throwable) {
        showLoadingError(LoadState.Error.UnknownError(throwable))
    }

    private fun showProgress() {
        binding?.progress?.containerProgress?.visibility = View.VISIBLE
    }

    private fun showLoadingError(loadingError: LoadState.Error) {
        logger.warn(ContentLoaderFragmentShowLoadingErrorClosure(loadingError))
        hideProgress()
        // Requires a live view, because the error page is inflated into binding's error container.
        val binding = binding!!
        val errorBinding: ErrorBinding = errorBinding ?: ErrorBinding.inflate(
            layoutInflater,
            binding.containerStorytellingError,
            true
        ).apply {
            webView.apply {
                initialize(purpleWebViewContext)
                addListener(errorDismissListener)
                // The page reaches this fragment through the "_issuePager" name. The same name is
                // used to remove the interface in onCustomViewDestroyed.
                addJavascriptInterface(
                    IssuePagerJavaScriptInterface(
                        webView = this,
                        multiIssuePager = this@ContentLoaderFragment,
                        retryListener = ContentLoaderFragmentShowLoadingErrorBindingClosure2x1x1x1(
                            binding,
                            this@ContentLoaderFragment
                        )
                    ),
                    "_issuePager"
                )
            }
        }.also {
            this.errorBinding = it
        }

        val errorUrl = Uri.parse(this.errorUrl)
        // This `when` is an expression, so every Error case needs a branch. For example, Offline
        // turns a configured error URL into that URL with `?errorCode=NETWORK` appended.
        val errorCode = when (loadingError) {
            LoadState.Error.Offline -> "NETWORK"
            LoadState.Error.NotEnoughSpace -> "INSUFFICIENT_SPACE"
            LoadState.Error.InvalidRequest -> "CONTENT_NOT_AVAILABLE"
            LoadState.Error.BundleLoadFailed -> "CONTENT_CORRUPT"
            is LoadState.Error.UnknownError -> "UNKNOWN"
        }
        // appendQueryParameter keeps any query already in the URL and encodes the new value.
        val uri = errorUrl.buildUpon()
            .appendQueryParameter("errorCode", errorCode)
            .build()
        errorBinding.webView.loadUrl(uri.toString())
        binding.containerStorytellingError.visibility = View.VISIBLE
    }

    /**
     * Tracks an issue's open event and forgets the issue.
     *
     * @param downloadableIssue the open issue.
     */
    private fun trackOpenIssue(downloadableIssue: Issue) {
        // Runs in the fragment's lifecycleScope rather than the job-based scope, so cancelling job
        // in onPause does not stop tracking that has already started. The content-opened event is
        // sent first, then the issue is forgotten, then the issue-opened event is sent.
        lifecycleScope.launch {
            trackingManager.trackAction(ContentOpenedEvent(contentId, contentName))

            issueCleanupManager.forgetIssue(ContentIds.issueIdFor(contentId))
            // issueContentManager.removeContent(contentId): IssueContentManager has no such member; its deleteContent would delete the issue being opened

            val trackingConfig = openContentParams.tracking
            trackingManager.trackAction(
                IssueOpenedEvent(trackingConfig.type, downloadableIssue, trackingConfig.optionalParams)
            )
        }
    }

    private fun hideProgress() {
        binding?.progress?.containerProgress?.visibility = View.GONE
    }

    override fun getActionBarConfig(): ActionBarConfig? {
        with(childFragmentManager) {
            // While a child overlay is on the back stack, returns null. Callers then fall back to
            // defaults: the action bar is shown and the display mode is EMBEDDED.
            if (backStackEntryCount > 0) {
                return null
            }
        }

        val context = requireContext()
        val sherlockRes = resources
        val config = context.resources.configuration
        val isLandscape = config.orientation != android.content.res.Configuration.ORIENTATION_PORTRAIT
        val isTablet = ByteFormatter.isTablet(context)

        val isTabletLandscape = isLandscape || !isTablet

        // Reads an optional override from the navigation extras. Without one, showActionBar is
        // true and lockAppMenu is false.
        val customConfig = navArgs.optionalExtras.getParcelable<ActionBarConfigOverride>("config_action_bar_override")
        // Despite its name, this boolean resource value is passed unchanged as overlayActionBar.
        val hideOverlayActionBar = sherlockRes.getBoolean(AppBoolResources.overlayActionBar)
        val showActionBar = customConfig?.showActionBar ?: true
        val hideOverlayActionBarBottomNavigation = !hideOverlayActionBar
        val hideViewerActionBar = !hideOverlayActionBar
        val lockAppMenu = customConfig?.lockAppMenu ?: false

        return ActionBarConfig(
            showActionBar,
            actionBarTitle = null,
            overlayActionBar = hideOverlayActionBar,
            lockAppMenu = lockAppMenu
        )
    }

    fun showChildFragment(fragment: Fragment) {
        // Dialogs are shown by the child manager, tagged with their class's simple name. Other
        // fragments go into the overlay container under IssuePagerFragment.TAG, which
        // popChildFragment later pops to.
        if (fragment is DialogFragment) {
            fragment.show(childFragmentManager, fragment::class.java.simpleName)
        } else {
            FragmentUtils.showFragment(
                childFragmentManager,
                fragment,
                ContainerIds.overlayContainer,
                true,
                IssuePagerFragment.TAG
            )
        }
    }

    /**
     * Pops back to the entries added under IssuePagerFragment.TAG, including the named one. An
     * IllegalStateException from the pop is swallowed, making the call a no-op.
     */
    fun popChildFragment() {
        if (childFragmentManager.backStackEntryCount > 0) {
            try {
                childFragmentManager.popBackStack(IssuePagerFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } catch (e: IllegalStateException) {
                // ignored
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets binding, which onCustomViewCreated and showLoadingError read with `!!`.
        binding = ContentLoaderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Builds share placeholders from the open issue and the pager's page titles.
     */
    fun getShareTokens(): Map<String, String> {
        val tokens = HashMap<String, String>()
        val issue = downloadableIssue ?: return tokens
        tokens["PUBLICATION_NAME"] = issue.publication.name

        val currentFragment = childFragmentManager.findFragmentById(ContainerIds.contentContainer)
        val trackingPageTitles: Map<String, String> = (currentFragment as? IssuePagerFragment)
            ?.trackingPageTitles
            ?: emptyMap()

        // Page titles can overwrite PUBLICATION_NAME if they use that key. SHARE_NAME is written
        // last, so it always keeps its template value.
        tokens.putAll(trackingPageTitles)

        tokens["SHARE_NAME"] = "{{PUBLICATION_NAME}} - {{CONTENT_NAME}}"
        return tokens
    }

    /**
     * Ignores the given component and builds the local one from the activity instead.
     */
    override fun injectComponent(component: AppComponent) = onContextAttached(requireActivity())

    /**
     * contentName is set first because the component's content info needs it. The check throws
     * IllegalStateException if the activity is not a ConfigProvider.
     */
    fun onContextAttached(context: Context) {
        contentName = navArgs.openContentParams.contentName
        check(context is ConfigProvider) { "context is not HasPurpleActivityComponent" }
        // Create and inject the local component for the App component
        contentLoaderComponent = context
            .config
            .presenterComponentBuilder()
            .baseUrl("KioskContentPresenter")
            .openContentParams(navArgs.openContentParams)
            .contentLoaderModule(ContentInfo(contentId, contentName))
            .issueId(ContentIds.issueIdFor(contentId))
            .build()
        injectComponent(contentLoaderComponent)
    }

    fun injectComponent(contentLoaderComponent: PresenterComponent) {
        contentLoaderComponent.inject(this)
    }

    override fun onDestroy() {
        // Cancels any remaining coroutines in scope, then cleans up the issue, using the same id
        // that trackOpenIssue passes to forgetIssue.
        scope.cancel()
        issueCleanupManager.cleanupIssue(ContentIds.issueIdFor(contentId))
        super.onDestroy()
    }

    /**
     * Supplies the logger used by showLoadingError.
     */
    companion object : KLogging()
}
