/*
 * Pairs the current issue state with the current toolbar state as a two-argument suspend function,
 * for use as the combining step of two state streams.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.IssueState
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.ToolbarState

/**
 * Combine the issue-state and the toolbar-state to a [Pair].
 */
internal class IssuePagerFragmentViewModelGetBookmarkStateForContentClosure :
    suspend (IssueState, ToolbarState) -> Pair<IssueState, ToolbarState> {

    override suspend fun invoke(
        issueState: IssueState,
        toolbarState: ToolbarState
    ): Pair<IssueState, ToolbarState> {
        // The issue state goes first and the toolbar state second, the order in which the pair is
        // destructured elsewhere.
        return issueState to toolbarState
    }
}
