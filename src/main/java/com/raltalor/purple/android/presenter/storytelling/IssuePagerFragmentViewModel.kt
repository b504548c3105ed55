package com.raltalor.purple.android.presenter.storytelling

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.analytics.events.BookmarkAddedEvent
import app.analytics.events.BookmarkDeletedEvent
import app.injection.IssuePagerConfiguration
import app.catalog.model.Issue
import com.raltalor.purple.android.presenter.ManagersSource
import app.toc.TocConfig
import com.raltalor.purple.android.BaseViewModel
import com.raltalor.purple.android.bookmarks.Bookmark
import com.raltalor.purple.android.bookmarks.BookmarkRepository
import com.raltalor.purple.android.bookmarks.PurpleBookmark
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.storytellingengine.android.StorytellingState
import content.storage.DownloadableIssueService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import mu.KLogging

class IssuePagerFragmentViewModel(
	val issuePagerConfiguration: IssuePagerConfiguration,
	private val presenterContext: ManagersSource,
	internal val downloadableIssueService: DownloadableIssueService,
	internal val bookmarkManager: BookmarkRepository,
	private val openContentParams: OpenContentParams
) : BaseViewModel() {

	sealed class IssueState {
		data class Loaded(private val issue: Issue, val tocConfiguration: TocConfig) : IssueState() {
			val currentIssue: Issue get() = issue
		}

		data class Error(val throwable: Throwable) : IssueState()

		object Loading : IssueState() {
			override fun toString(): String = Loading::class.java.simpleName
		}
	}

	sealed class BookmarkState {

		/**
		 * Objects print their simple name. Enabled, as a data class, generates its own toString,
		 * which includes the bookmark list.
		 */
		override fun toString(): String = this::class.java.simpleName

		data class Enabled(val bookmarks: List<Bookmark>) : BookmarkState()

		object Unavailable : BookmarkState()

		object Disabled : BookmarkState()

		object Loading : BookmarkState()
	}

	sealed class ToolbarState {
		object Hidden : ToolbarState()

		object Visible : ToolbarState()

		object Disabled : ToolbarState()
	}

	sealed class ViewEvent {
		object BookmarkCreated : ViewEvent()

		object BookmarksRemoved : ViewEvent()
	}

	internal val mutableIssueState = MutableStateFlow<IssueState>(IssueState.Loading)

	private val mutableMenuState = MutableStateFlow<ToolbarState>(ToolbarState.Visible)

	/**
	 * One buffered slot lets emit return without waiting for a slow collector. With no replay,
	 * events emitted while nothing collects are dropped, so a view that subscribes later never
	 * sees an earlier BookmarkCreated or BookmarksRemoved.
	 */
	private val mutableEvents = MutableSharedFlow<ViewEvent>(extraBufferCapacity = 1)

	val issueState: StateFlow<IssueState> = mutableIssueState.asStateFlow()

	val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()

	init {
		viewModelScope.launch {
			// Runs once per view model. A missing issue becomes Error and is not retried here.
			val issue = downloadableIssueService.getIssue(issuePagerConfiguration.issueId)
			if (issue != null) {
				// The TOC configuration is built only when the issue exists, so Loaded always
				// carries both.
				val tocConfig = createTocConfiguration(issuePagerConfiguration.contentBundle)
				mutableIssueState.value = IssueState.Loaded(issue, tocConfig)
			} else {
				mutableIssueState.value = IssueState.Error(IllegalStateException("Issue not found"))
			}
		}
	}

	/**
	 * Determine the [BookmarkState] for the [content].
	 *
	 * @param content Content for which the bookmark state should be determined.
	 * @return Flow of [BookmarkState], indicating if the currently displayed page is bookmarked
	 */
	fun getBookmarkStateForContent(content: Content): Flow<BookmarkState> {
		// Preview issues never offer bookmarks. This flow emits Disabled once and ignores issue
		// and menu state.
		if (issuePagerConfiguration.preview) {
			return flowOf(BookmarkState.Disabled)
		}
		// Recomputed whenever issue or menu state changes. transformLatest cancels work for the
		// previous combination when a new one arrives.
		return combine(
			mutableIssueState,
			mutableMenuState,
			IssuePagerFragmentViewModelGetBookmarkStateForContentClosure()
		).transformLatest(IssuePagerFragmentViewModelGetBookmarkStateForContentInlinedFlatMapLatestClosure(this, content))
	}

	/**
	 * Reacts on a selected bookmark menu item.
	 *
	 * @param issue Current issue
	 * @param content Current content
	 * @param screenshot Screenshot of the current page
	 * @param action Action to perform.
	 * @param storytellingState State of storytelling
	 */
	fun onBookmarkMenuItemSelected(
		issue: Issue,
		content: Content?,
		screenshot: Bitmap?,
		action: BookmarkAction,
		storytellingState: StorytellingState
	) {
		viewModelScope.launch(
			block = IssuePagerFragmentViewModelOnBookmarkMenuItemSelectedClosure(
				content,
				this,
				storytellingState,
				action,
				issue,
				screenshot
			)
		)
	}

	/**
	 * Creates a bookmark for the provided content and issue, including screenshot and storytelling state if available.
	 *
	 * @param customTitle Optional custom title for the bookmark
	 * @param customDescription Optional custom description for the bookmark
	 * @param issue The issue the bookmark belongs to.
	 * @param currentContent The content to bookmark.
	 * @param screenshot Optional screenshot to attach.
	 * @param storytellingState Optional storytelling state to store.
	 * @return The created [Bookmark].
	 */
	internal suspend fun createBookmark(
		customTitle: String? = null,
		customDescription: String? = null,
		issue: Issue,
		currentContent: Content,
		screenshot: Bitmap?,
		storytellingState: ByteArray? = null
	): Bookmark {
		val bookmark = PurpleBookmark()
		// Without a custom title, the localized content title is used. Without a custom
		// description, the issue title becomes the section and is also stored as contentName.
		val title = customTitle ?: ContentBundleUtils.getLocalizedText(currentContent.titles)
		val section = customDescription ?: issue.title

		with(bookmark) {
			this.presenter = presenterContext.presenter.name
			this.issueType = ISSUE_TYPE
			this.title = title
			this.section = section
			this.pageIndex = currentContent.pageIndex
			this.pageLabel = currentContent.pageLabel

			// set storytelling state if provided
			if (storytellingState != null) {
				this.state = storytellingState
			}

			this.issueId = issue.id
			this.contentName = issue.title
			this.pageId = currentContent.id
			this.pageAlias = currentContent.alias

			// Sharing fields are set only when the content has sharing data. Otherwise they keep
			// the PurpleBookmark defaults.
			currentContent.sharing?.let {
				this.sharingEnabled = true
				this.sharingText = it.text
				this.sharingUrl = it.externalUrl
			}
		}

		// Tracking and the BookmarkCreated event follow persistence and use the returned bookmark.
		// If this call throws, neither happens.
		val newBookmark = bookmarkManager.createBookmarkWithScreenshot(bookmark, screenshot)

		presenterContext.trackingManager.trackAction(BookmarkAddedEvent(newBookmark, issue, openContentParams.tracking.optionalParams))

		mutableEvents.emit(ViewEvent.BookmarkCreated)

		return newBookmark
	}

	enum class BookmarkAction {
		TOGGLE,
		ADD_ALWAYS,
		REMOVE,
		ADD_ONCE
	}

	fun hideMenu() {
		mutableMenuState.value = ToolbarState.Hidden
	}

	fun showMenu() {
		mutableMenuState.value = ToolbarState.Visible
	}

	fun disableMenu() {
		mutableMenuState.value = ToolbarState.Disabled
	}

	/**
	 * Determines the configuration of the table of contents (TOC) based on the content bundle.
	 * It analyzes the navigation nodes to decide whether to enable navigation, page labels, icons,
	 * titles, and chapters in the TOC.
	 *
	 * @param contentBundle The bundle containing the content and navigation information.
	 * @return A TocConfig object representing the configuration of the table of contents.
	 */
	internal fun createTocConfiguration(contentBundle: ContentBundle): TocConfig {
		val navigation = ContentBundleUtils.getTocNavigation(contentBundle)
		// Navigation counts only with more than one node. A null navigation, no nodes or a single
		// node means showNavigation is false and every node-derived flag stays false.
		val hasNavigation = navigation != null && navigation.navigationNodes.count() > 1
		// This setting gates only showNavigation. Page labels are gated by tocPageLabelsEnabled,
		// and icons and titles or chapters depend on the nodes alone.
		val enableNavigation = issuePagerConfiguration.tocEnabled
		// Nodes are only inspected when there is more than one of them
		val tocNavigation = if (hasNavigation) navigation!!.navigationNodes else emptyList()

		// Iterate through navigation nodes to determine features
		var showPageLabel = false
		var showIcon = false
		var showTitlesOrChapters = false

		// Flags only ever go from false to true. For example, with three nodes where only the
		// first has a page label, showPageLabel is true and showIcon stays false.
		for (node in tocNavigation) {
			// Break early if all features are already identified to avoid redundant checks
			if (showPageLabel && showIcon && showTitlesOrChapters) break
			if (!TextUtils.isEmpty(node.pageLabel)) {
				showPageLabel = true
			}
			if (!node.iconUrl.isNullOrBlank()) {
				showIcon = true
			}

			val hasTitle = ContentBundleUtils.getLocalizedText(node.titles).isNullOrBlank().not()
			val hasChapter = ContentBundleUtils.getLocalizedText(node.sections).isNullOrBlank().not()
			if (hasTitle || hasChapter) {
				showTitlesOrChapters = true
			}
		}

		// Configuration object for the table of contents
		return TocConfig(
			showNavigation = hasNavigation && enableNavigation,
			showPageLabel = issuePagerConfiguration.tocPageLabelsEnabled && showPageLabel,
			showIcon = showIcon,
			showTitleOrChapter = showTitlesOrChapters,
			isModified = issuePagerConfiguration.disableTocButton,
			style = issuePagerConfiguration.tocStyle
		)
	}

	internal suspend fun removeBookmarksForPage(issue: Issue, pageIndex: Int) {
		// One deleted event is tracked per removed bookmark. BookmarksRemoved is emitted even when
		// nothing was deleted.
		bookmarkManager.deleteBookmarksForIssuePage(issue.id, pageIndex).forEach { bookmark ->
			val event = BookmarkDeletedEvent(bookmark, issue, openContentParams.tracking.optionalParams)
			presenterContext.trackingManager.trackAction(event)
		}
		mutableEvents.emit(ViewEvent.BookmarksRemoved)
	}

	companion object : KLogging() {
		private const val ISSUE_TYPE = "ISSUE"
	}
}
