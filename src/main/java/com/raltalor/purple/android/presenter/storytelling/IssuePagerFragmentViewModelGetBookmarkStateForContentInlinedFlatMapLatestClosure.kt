/*
 * Serves as the transform for a flatMapLatest-style operator: for each pair of issue and toolbar
 * state, it picks a flow of BookmarkState and forwards its values to the downstream collector.
 * Only a visible toolbar with a loaded, non-preview issue reaches the bookmark manager; every
 * other combination emits one fixed state.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.BookmarkState
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.IssueState
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.ToolbarState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Transforms the bookmark-state based on the [IssueState] and [ToolbarState].
 */
class IssuePagerFragmentViewModelGetBookmarkStateForContentInlinedFlatMapLatestClosure(
    private val viewModel: IssuePagerFragmentViewModel,
    private val content: Content
) : suspend (FlowCollector<BookmarkState>, Pair<IssueState, ToolbarState>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<BookmarkState>,
        pair: Pair<IssueState, ToolbarState>
    ) {
        val (issueState, toolbarState) = pair
        // The toolbar state is checked first, so a disabled or hidden toolbar yields Disabled
        // whatever the issue state is.
        val flow = when (toolbarState) {
            ToolbarState.Visible -> when (issueState) {
                IssueState.Loading -> flowOf(BookmarkState.Unavailable)
                is IssueState.Error -> flowOf(BookmarkState.Loading)
                is IssueState.Loaded -> {
                    val issue = issueState.currentIssue
                    if (issue.isPreview) {
                        flowOf(BookmarkState.Loading)
                    } else {
                        // Bookmarks are observed by the loaded issue's id and this content's page
                        // index, and each update is wrapped in Enabled.
                        viewModel.bookmarkManager
                            .observeBookmarks(issue.id, content.pageIndex)
                            .map { BookmarkState.Enabled(it) }
                    }
                }
            }

            ToolbarState.Disabled, ToolbarState.Hidden -> flowOf(BookmarkState.Disabled)
        }
        // Suspends until the chosen flow completes or this call is cancelled.
        collector.emitAll(flow)
    }
}
