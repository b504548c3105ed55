/*
 * Adapts handleIssueState into a suspending callback: each IssueState received is forwarded to the
 * model together with the issue captured at construction.
 */
package com.raltalor.purple.android.presenter.storytelling

import app.catalog.model.Issue
import app.di.IssueState

internal class ContentLoaderFragmentViewModelInitializeClosure1x1(
    private val model: ContentLoaderFragmentViewModel,
    private val issue: Issue
) : suspend (IssueState) -> Unit {

    override suspend fun invoke(issueState: IssueState) = model.handleIssueState(
        issue,
        issueState
    )
}
