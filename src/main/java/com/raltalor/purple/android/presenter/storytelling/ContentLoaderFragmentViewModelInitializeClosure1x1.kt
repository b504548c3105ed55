package com.raltalor.purple.android.presenter.storytelling

import issue.Issue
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
