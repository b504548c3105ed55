/*
 * Shows one issue as a horizontal pager of storytelling pages and connects it to the rest of the
 * app. onAttach builds the IssuePagerComponent from the parent ContentLoaderFragment and injects
 * the fragment. onViewCreated creates the StorytellingPagerAdapter and starts collecting the view
 * model's flows. Setting issue loads the adapter's pages and picks the start page. The adapter
 * reports each selected page through onFragmentSelected, which records it, tracks it and
 * invalidates the menu; onPrepareOptionsMenu then sets the item visibility and follows that page's
 * bookmark state. Action urls are handled only between onStart and onStop.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.print.PrintManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.analytics.events.ContentPageOpenedEvent
import app.analytics.events.ContentSharedEvent
import app.analytics.events.PageOpenedEvent
import app.catalog.model.Issue
import app.di.IssueContentUris
import app.injection.ComponentHost
import app.injection.ContentLoader
import app.injection.ElementJumpTarget
import app.injection.IssuePagerConfiguration
import app.injection.StorytellingFragmentFactory
import app.injection.StorytellingListener
import app.injection.StorytellingModule
import app.deeplink.InternalUrlPatterns
import app.toc.TocConfig
import app.toc.TocPopup
import app.analytics.events.ContentPreviewTocOpenedEvent
import app.analytics.events.ContentTocOpenedEvent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.commons.view.EmbeddableViewPager
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import com.raltalor.purple.android.presenter.ContentPresenter
import com.raltalor.purple.android.presenter.ManagersSource
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.BookmarkAction
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.storytellingengine.android.StorytellingState
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction
import com.raltalor.purple.storytellingengine.android.widget.action.TextAction
import com.raltalor.purple.storytellingengine.android.widget.action.TextInputAction
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment
import content.storage.ContentDirectory
import injection.ViewModelFactory
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging
import sharing.ShareIntentFactory

/**
 * Pages horizontally through the pages of one issue: one [StorytellingFragment] a page, made by the
 * [StorytellingFragmentFactory]. Holds the issue's menu (bookmark, share, print), handles the storytelling actions of
 * its pages (web urls, files, action urls, jumps to pages and elements) and restores the last reading position.
 */
class IssuePagerFragment : Fragment(), StorytellingListener, ComponentHost, ContentLoader, ActionUrlHandler {

    companion object : KLogging() {

        @JvmField
        val TAG: String = IssuePagerFragment::class.java.simpleName

        /**
         * Argument keys written by newInstance. onAttach passes the whole arguments bundle to
         * StorytellingModule; this class reads back only ARG_INITIAL_PAGE, in showIssue.
         */
        private const val ARG_ISSUE_ID = "ARG_ISSUE_ID"
        private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
        private const val ARG_CONTENT_NAME = "ARG_CONTENT_NAME"
        private const val ARG_CONTENT_BUNDLE = "ARG_CONTENT_BUNDLE"
        private const val ARG_DISABLE_TOC_BUTTON = "ARG_DISABLE_TOC_BUTTON"
        private const val ARG_TOC_STYLE = "ARG_TOC_STYLE"
        private const val ARG_TOC_PAGE_LABELS_ENABLED = "ARG_TOC_PAGE_LABELS_ENABLED"
        private const val ARG_PREVIEW = "ARG_PREVIEW"
        private const val ARG_INITIAL_PAGE = "ARG_INITIAL_PAGE"

        /**
         * Key of the page index inside a StorytellingState. createStorytellingState writes it for
         * bookmarks, and showIssue reads it from the restored soft bookmark.
         */
        private const val STATE_PAGE_INDEX = "pageIndex"

        fun newInstance(
            issue: Issue,
            contentBundle: ContentBundle,
            disableTocButton: Boolean,
            tocStyle: TocStyle,
            tocPageLabelsEnabled: Boolean,
            isPreviewContent: Boolean,
            initialPage: OpenContentParams.InitialPageInfo?,
        ): IssuePagerFragment = IssuePagerFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ISSUE_ID, issue.id)
                putString(ARG_CONTENT_ID, issue.contentId)
                putString(ARG_CONTENT_NAME, issue.title)
                putParcelable(ARG_CONTENT_BUNDLE, contentBundle)
                putBoolean(ARG_DISABLE_TOC_BUTTON, disableTocButton)
                // The TOC style is stored as an ordinal, so reordering TocStyle changes what a
                // saved arguments bundle means.
                putInt(ARG_TOC_STYLE, tocStyle.ordinal)
                putBoolean(ARG_TOC_PAGE_LABELS_ENABLED, tocPageLabelsEnabled)
                putBoolean(ARG_PREVIEW, isPreviewContent)
                // initialPage may be null. showIssue then falls back to the soft bookmark.
                putParcelable(ARG_INITIAL_PAGE, initialPage)
            }
        }
    }

    @Inject
    lateinit var storytellingFragmentFactory: StorytellingFragmentFactory

    @Inject
    lateinit var presenterContext: ManagersSource

    /**
     * get() is called each time the table of contents opens, not once at injection.
     */
    @Inject
    lateinit var purpleContentProviderProvider: Provider<ContentDirectory>

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var issuePagerConfiguration: IssuePagerConfiguration

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<IssuePagerFragmentViewModel>

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var sharingManager: SharingManager

    @Inject
    lateinit var purchasesManager: PurchaseManager

    @Inject
    lateinit var openContentParams: OpenContentParams

    /**
     * Built in onAttach before injection. getInjector returns it, so it must not be read before
     * onAttach.
     */
    private lateinit var issuePagerComponent: IssuePagerComponent

    /**
     * Lazy because viewModelFactory exists only after injection in onAttach. The first use comes
     * later, in onViewCreated or an action.
     */
    private val viewModel: IssuePagerFragmentViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[IssuePagerFragmentViewModel::class.java]
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView. While there is no view it is null, so
     * every user checks it.
     */
    var pagerAdapter: StorytellingPagerAdapter? = null

    private var viewPager: EmbeddableViewPager? = null

    private var progressBar: ProgressBar? = null

    var tocConfiguration: TocConfig? = null

    var bookmarkMenuItem: MenuItem? = null

    /**
     * The collection that follows the bookmark state of the current page. It is replaced on each
     * menu preparation, so only one page is followed at a time.
     */
    private var bookmarkStateJob: Job? = null

    /**
     * The setter updates an existing menu item at once. onPrepareOptionsMenu applies the stored
     * value to a newly found item.
     */
    var bookmarkVisible: Boolean = false
        set(value) {
            field = value
            bookmarkMenuItem?.isVisible = value
        }

    /**
     * The page last reported as selected. It is null until the first selection; until then
     * bookmark state, page sharing and print are skipped or hidden.
     */
    private var currentContent: Content? = null

    /**
     * Assigning a non-null issue shows its pages; assigning null keeps whatever is shown. If it is
     * set before onViewCreated, showIssue finds no adapter and loads nothing.
     */
    var issue: Issue? = null
        set(value) {
            field = value
            if (value != null) {
                showIssue(value)
            }
        }

    /** The titles of the current page, as tokens of the share texts. */
    val trackingPageTitles: Map<String, String>
        get() {
            // An empty map when no page is shown. A missing title or label becomes an empty
            // string.
            val content = currentContent ?: return emptyMap()
            return mapOf(
                "PAGE_TITLE" to (ContentBundleUtils.getLocalizedText(content.titles) ?: ""),
                "PAGE_LABEL" to (content.pageLabel ?: ""),
                "CONTENT_NAME" to issuePagerConfiguration.contentName,
            )
        }

    override fun getInjector(): IssuePagerComponent = issuePagerComponent

    override val contentPresenter: ContentPresenter
        get() = presenterContext.presenter

    /**
     * These ContentLoader calls throw IllegalStateException when no issue, page or screenshot is
     * available.
     */
    override suspend fun getIssue(): Issue = checkNotNull(issue) { "No issue loaded" }

    override suspend fun getContent(): Content = checkNotNull(currentContent) { "No page shown" }

    override suspend fun getCoverBitmap(): Bitmap = checkNotNull(createScreenshot()) { "No screenshot of the page" }

    /**
     * The parent must be a ContentLoaderFragment, or the cast throws. The component is built and
     * injected before super.onAttach, so the injected fields are set before any later callback.
     */
    override fun onAttach(context: Context) {
        val contentLoaderFragment = parentFragment as ContentLoaderFragment
        issuePagerComponent = contentLoaderFragment.contentLoaderComponent
            .issuePagerComponentBuilder()
            .fragment(this)
            .issuePagerModule(StorytellingModule(requireArguments()))
            .build()
        issuePagerComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the framework call onCreateOptionsMenu and onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so this fragment does not handle action urls while it is
        // stopped.
        actionUrlManager.addActionUrlHandler(this)
    }

    override fun onStop() {
        actionUrlManager.removeActionUrlHandler(this)
        super.onStop()
    }

    /**
     * The three patterns that handleActionUrl tests. The list never changes.
     */
    override val supportedActionUrls: StateFlow<List<Pattern>> = MutableStateFlow(
        listOf(InternalUrlPatterns.tocOpen, InternalUrlPatterns.bookmarkAdd, InternalUrlPatterns.contentPageAliasShare)
    )

    /**
     * Runs on Main because it touches views and the menu. It returns true only when the url was
     * handled.
     */
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean = withContext(Dispatchers.Main) {
        val url = actionUrl.uri.toString()
        val pageShare = InternalUrlPatterns.contentPageAliasShare.matcher(url)
        when {
            InternalUrlPatterns.tocOpen.matcher(url).matches() -> openToc()
            InternalUrlPatterns.bookmarkAdd.matcher(url).matches() -> bookmarkCurrentPage(BookmarkAction.ADD_ONCE)
            // group(1) is read only after matches() succeeded. For example, an alias that matches
            // a loaded page opens the share dialog for that page, while an unknown alias gives
            // false.
            pageShare.matches() -> pagerAdapter?.contents?.firstOrNull { it.alias == pageShare.group(1) }
                ?.also { openPageShareDialog(it) } != null
            else -> false
        }
    }

    /** Shows the table of contents of the issue at its current page and tracks that it was opened. */
    private fun openToc(): Boolean {
        // Returns false without an issue, a TOC config or a view, so the url counts as not
        // handled.
        val issue = issue ?: return false
        val tocConfig = tocConfiguration ?: return false
        val root = view ?: return false
        // The popup is sized to the fragment's root view and centred on it, and it starts at the
        // current page.
        TocPopup(
            requireContext(), this, issuePagerConfiguration.contentBundle, purpleContentProviderProvider.get(), tocConfig,
            currentContent, TocPopup.PopupSize(root.width, root.height)
        ).showAtLocation(root, Gravity.CENTER, 0, 0)
        val contentId = issuePagerConfiguration.contentId
        val contentName = issuePagerConfiguration.contentName
        val params = openContentParams.tracking.optionalParams
        // Preview content tracks a separate event type.
        trackingManager.trackAction(
            if (issuePagerConfiguration.preview) ContentPreviewTocOpenedEvent(contentId, contentName, issue, params)
            else ContentTocOpenedEvent(contentId, contentName, issue, params)
        )
        return true
    }

    /**
     * Action urls add the bookmark (ADD_ONCE), while the menu item toggles it. A null screenshot
     * is passed on as it is.
     */
    private fun bookmarkCurrentPage(action: BookmarkAction): Boolean {
        val issue = issue ?: return false
        viewModel.onBookmarkMenuItemSelected(issue, currentContent, createScreenshot(), action, createStorytellingState())
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.issue_pager, container, false)
        viewPager = view.findViewById(R.id.issue_pager)
        progressBar = view.findViewById(R.id.issue_pager_progress)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.debug(IssuePagerFragmentOnCustomViewCreatedClosure)
        val adapter = StorytellingPagerAdapter(this, storytellingFragmentFactory)
        pagerAdapter = adapter
        // viewPager was set in onCreateView, which runs before this method.
        viewPager!!.adapter = adapter
        // Both collections run in the view's lifecycle scope, so they stop in onDestroyView
        // together with the pager.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.issueState.collect(ViewModelEventCollector(this@IssuePagerFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(ViewModelStateCollector(this@IssuePagerFragment))
        }
    }

    override fun onDestroyView() {
        // The adapter is detached before the references are dropped, so the pager no longer holds
        // page fragments.
        viewPager?.adapter = null
        viewPager = null
        progressBar = null
        pagerAdapter = null
        super.onDestroyView()
    }

    fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * The error is logged and shown as a long toast, and the progress bar is hidden.
     */
    fun showError(throwable: Throwable) {
        logger.error(throwable, IssuePagerFragmentShowErrorClosure(throwable))
        progressBar?.visibility = View.GONE
        Toast.makeText(requireContext(), R.string.issue_pager_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows the pages of the [issue], at the initial page of the [openContentParams] or else at the page of the
     * soft bookmark of the content.
     */
    private fun showIssue(issue: Issue) {
        progressBar?.visibility = View.GONE
        val adapter = pagerAdapter ?: return
        // Returns when the adapter already has a bundleSource, so assigning issue a second time
        // does not reload the pages.
        if (adapter.bundleSource != null) {
            return
        }
        adapter.loadContents(issue, issuePagerConfiguration.contentBundle.index)
        val initialPage = BundleCompat.getParcelable(
            requireArguments(), ARG_INITIAL_PAGE, OpenContentParams.InitialPageInfo::class.java
        )
        // The start page is chosen in this order: id, alias, page index, then the soft bookmark.
        // For example, with no id and an alias of "cover", the start page is the first page whose
        // alias is "cover", or -1 if no page has it.
        val position = when {
            initialPage?.id != null -> adapter.contents.indexOfFirst { it.id == initialPage.id }
            initialPage?.alias != null -> adapter.contents.indexOfFirst { it.alias == initialPage.alias }
            initialPage?.index != null -> adapter.contents.indexOfFirst { it.pageIndex == initialPage.index }
            else -> try {
                // The soft bookmark holds the bytes of a StorytellingState. For example, a saved
                // page index of 12 among pages with indices 10, 11 and 12 gives position 2. A
                // missing key yields -1L.
                presenterContext.softBookmarkManager.restoreSoftBookmark(openContentParams.contentId)
                    ?.let { StorytellingState.fromBytes(it) }
                    ?.getLong(STATE_PAGE_INDEX, -1L)
                    ?.let { pageIndex -> adapter.contents.indexOfFirst { it.pageIndex.toLong() == pageIndex } }
                    ?: -1
            } catch (e: IOException) {
                // A bookmark that cannot be read only logs a warning, and the pager keeps its
                // current item.
                logger.warn(IssuePagerFragmentSetIssueClosure(e))
                -1
            }
        }
        // -1, from no match or no bookmark, leaves the pager where it is.
        if (position >= 0) {
            viewPager?.setCurrentItem(position, false)
        }
    }

    /**
     * Called by the [StorytellingPagerAdapter] when the page of [fragment] became the current one.
     */
    fun onFragmentSelected(fragment: StorytellingFragment) {
        // A fragment without content changes nothing and tracks nothing.
        fragment.content?.let { setCurrentContent(it) }
        fragment.content?.let { trackPageOpened(it) }
    }

    private fun trackPageOpened(content: Content) {
        val issue = issue ?: return
        // Each page opened is tracked as two events: one with the tracking type and parameters,
        // and one with the content id and name.
        trackingManager.trackAction(PageOpenedEvent(openContentParams.tracking.type, issue, content, openContentParams.tracking.optionalParams))
        trackingManager.trackAction(ContentPageOpenedEvent(issuePagerConfiguration.contentId, issuePagerConfiguration.contentName, content))
    }

    /** Tracks that the reader shared its issue or pages of it. */
    fun trackContentShared() {
        val issue = issue ?: return
        trackingManager.trackAction(
            ContentSharedEvent(issuePagerConfiguration.contentId, issuePagerConfiguration.contentName, issue, openContentParams.tracking.optionalParams)
        )
    }

    fun setCurrentContent(content: Content) {
        currentContent = content
        // Invalidating the menu makes onPrepareOptionsMenu rebuild the items for this page.
        requireActivity().invalidateOptionsMenu()
    }

    /** The reading position: the page index of the current page. */
    fun createStorytellingState(): StorytellingState = StorytellingState().apply {
        // Page index 0 is stored when no page is shown.
        putLong(STATE_PAGE_INDEX, (currentContent?.pageIndex ?: 0).toLong())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.issue_pager, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        bookmarkMenuItem = menu.findItem(R.id.menu_bookmark)
        bookmarkMenuItem?.isVisible = bookmarkVisible
        menu.findItem(R.id.menu_share)?.isVisible = issuePagerConfiguration.shareEnabled
        menu.findItem(R.id.menu_share_pages)?.isVisible =
            issuePagerConfiguration.shareEnabled && currentContent?.sharing != null
        menu.findItem(R.id.menu_print)?.isVisible = currentPdfFileName() != null
        // The TOC item is shown only when navigation is enabled and the TOC config is not marked
        // modified.
        menu.findItem(R.id.menu_toc)?.isVisible = tocConfiguration?.let { it.showNavigation && !it.isModified } == true
        // Without a current page, no bookmark state is followed.
        val content = currentContent ?: return
        // The previous collection is cancelled, so the state of an earlier page cannot overwrite
        // the item titles.
        bookmarkStateJob?.cancel()
        bookmarkStateJob = lifecycleScope.launch {
            viewModel.getBookmarkStateForContent(content)
                .catch(IssuePagerFragmentOnPrepareOptionsMenuClosure1x1())
                .collect(BookmarkStateCollector(this@IssuePagerFragment))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_bookmark -> {
                // Returns true even without an issue, so the item still counts as consumed.
                val issue = issue ?: return true
                viewModel.onBookmarkMenuItemSelected(
                    issue,
                    currentContent,
                    createScreenshot(),
                    BookmarkAction.TOGGLE,
                    createStorytellingState()
                )
                true
            }
            R.id.menu_share -> {
                openIssueShareDialog()
                true
            }
            R.id.menu_toc -> openToc()
            R.id.menu_share_pages -> {
                openPageShareDialog()
                true
            }
            R.id.menu_print -> {
                val name = currentPdfFileName() ?: return true
                lifecycleScope.launch {
                    // The PDF file is resolved on IO through the closure, and printing then
                    // continues on the scope's main thread.
                    val file = withContext(Dispatchers.IO, IssuePagerFragmentOnOptionsItemSelectedFileClosure5x1x1(this@IssuePagerFragment, name))
                    val printManager = requireContext().getSystemService(Context.PRINT_SERVICE) as PrintManager
                    printManager.print(
                        issuePagerConfiguration.contentName,
                        PdfPrintDocumentAdapter(issuePagerConfiguration.contentName, file),
                        null
                    )
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A file name only when the target url's last path segment ends in ".pdf", ignoring case. For
     * example, a segment "Page.PDF" qualifies and "page.html" gives null.
     */
    private fun currentPdfFileName(): String? =
        currentContent?.targetUrl?.let { Uri.parse(it).lastPathSegment }?.takeIf { it.endsWith(".pdf", true) }

    fun bookmarkAddTitle() {
        bookmarkMenuItem?.isEnabled = true
        bookmarkMenuItem?.setTitle(R.string.bookmark_add)
    }

    fun bookmarkRemoveTitle() {
        bookmarkMenuItem?.isEnabled = true
        bookmarkMenuItem?.setTitle(R.string.bookmark_remove)
    }

    fun showFirstToast() {
        Toast.makeText(requireContext(), R.string.bookmark_added, Toast.LENGTH_SHORT).show()
    }

    fun showSecondToast() {
        Toast.makeText(requireContext(), R.string.bookmark_removed, Toast.LENGTH_SHORT).show()
    }

    /** A screenshot of the current page for the bookmark's thumbnail. */
    private fun createScreenshot(): Bitmap? {
        // Returns null without a pager, or before layout when its width or height is zero.
        val view = viewPager ?: run {
            logger.warn(IssuePagerFragmentCreateScreenshotClosure2)
            return null
        }
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) {
            logger.warn(IssuePagerFragmentCreateScreenshotClosure(width, height))
            return null
        }
        // Draws the pager's view hierarchy into a new ARGB_8888 bitmap of the same size.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    private fun openIssueShareDialog() {
        // Nothing happens when the sharing manager has no share text.
        val text = sharingManager.getContentShareText(issuePagerConfiguration.issueId, issuePagerConfiguration.contentName)
            ?: return
        try {
            startActivity(ShareIntentFactory.create(text, requireContext()))
            // Tracked only after the share activity was started.
            trackContentShared()
        } catch (e: ActivityNotFoundException) {
            logger.warn(IssuePagerFragmentOpenIssueShareDialogClosure)
        }
    }

    /**
     * Defaults to the current page; handleActionUrl passes the page it matched by alias.
     */
    private fun openPageShareDialog(page: Content? = currentContent) {
        val content = page ?: return
        try {
            MultiPageShareDialogFragment.newInstance(content.id)
                .show(childFragmentManager, MultiPageShareDialogFragment.TAG)
        } catch (e: IllegalStateException) {
            logger.warn(IssuePagerFragmentOpenPageShareDialogClosure)
        }
    }

    private fun openExternalUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            logger.warn(IssuePagerFragmentOpenExternalUrlClosure(e))
        }
    }

    /** Opens the [action]'s file of the issue with another app through the issue-content file provider. */
    fun openFile(action: STOpenFileAction) {
        val uri = IssueContentUris.buildIssueUri(requireContext(), issuePagerConfiguration.issueId, action.path)
        try {
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the issue content uri.
            startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            logger.warn(IssuePagerFragmentOpenExternalUrlClosure(e))
        }
    }

    fun jumpToPage(pageId: String) {
        // pageId matches either a page id or an alias. The position is -1 when there is no adapter
        // or no match.
        val position = pagerAdapter?.contents?.indexOfFirst { it.id == pageId || it.alias == pageId } ?: -1
        if (position < 0) {
            logger.warn(IssuePagerFragmentJumpToPageClosure(pageId))
            return
        }
        viewPager?.setCurrentItem(position, true)
    }

    /**
     * Handles a jump-to-element url (`...?page=<id or alias>&element=<id>`): pages to the page and scrolls its
     * element into view.
     */
    fun handleJumpToElementAction(uri: Uri) {
        logger.debug(IssuePagerFragmentHandleJumpToElementActionClosure(uri))
        // The page parameter may be null; it then matches no page and the jump stops with a
        // warning.
        val page = AtomicReference(uri.getQueryParameter("page"))
        val element = uri.getQueryParameter("element") ?: return
        val adapter = pagerAdapter ?: run {
            logger.warn(IssuePagerFragmentHandleJumpToElementActionClosure2(page))
            return
        }
        val position = adapter.contents.indexOfFirst { it.id == page.get() || it.alias == page.get() }
        if (position < 0) {
            logger.warn(IssuePagerFragmentHandleJumpToElementActionClosure3(page))
            return
        }
        // The element scroll is stored on the adapter before paging, so it is already in place
        // when the target page is selected.
        adapter.setPendingScroll(position, ElementJumpTarget.create(element, JumpToElementAlignment.TOP_LEFT))
        viewPager?.setCurrentItem(position, true)
    }

    fun trackActionUrl(actionUrl: String) {
        // Only logs the url.
        logger.debug { "action url handled: $actionUrl" }
    }

    override fun onStorytellingAction(storytellingAction: StorytellingAction) {
        logger.debug(IssuePagerFragmentOnStorytellingActionClosure(storytellingAction))
        // Web urls open in an external app, and files go through the file provider. A
        // TextInputAction's text goes to the closure with the ActionUrlManager, while a
        // TextAction's text is used as a page id or alias. Any other action is only logged.
        when (storytellingAction) {
            is STOpenWebUrlAction -> openExternalUrl(storytellingAction.url)
            is STOpenFileAction -> openFile(storytellingAction)
            is TextInputAction -> lifecycleScope.launch(
                block = IssuePagerFragmentOnStorytellingActionClosure3(actionUrlManager, storytellingAction.text, this)
            )
            is TextAction -> jumpToPage(storytellingAction.text)
            else -> logger.warn(IssuePagerFragmentOnStorytellingActionClosure2x1(storytellingAction))
        }
    }

    override fun onStorytellingLoaded() {
        // The progress bar is hidden once a page reports that it has loaded.
        progressBar?.visibility = View.GONE
    }

    override fun onContentClosed() {
        (parentFragment as? ContentLoaderFragment)?.popChildFragment()
    }

    /** A page's engine became ready (its stage is laid out): the menu shows that page's state. */
    override fun onReloadRequested() {
        // Rebuilds the menu so that it shows the state of the ready page.
        activity?.invalidateOptionsMenu()
    }

    override fun onPurchaseStateChanged(purchased: Boolean) {
        // Rebuilds the pages so that they reflect the new purchase state.
        pagerAdapter?.notifyDataSetChanged()
    }
}
