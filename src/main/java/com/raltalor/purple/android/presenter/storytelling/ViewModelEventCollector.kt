/*
 * Applies each issue state from the view model to the fragment. Loading shows progress, and errors
 * go to the fragment's error display. A loaded state may record an issue-opened event, then hands
 * the issue and its table-of-contents configuration to the fragment.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.IssueState
import kotlinx.coroutines.flow.FlowCollector
import app.analytics.events.IssueOpenedEvent
import util.exhaustive

internal class ViewModelEventCollector(private val fragment: IssuePagerFragment) : FlowCollector<IssueState> {
    override suspend fun emit(value: IssueState) {
        when (value) {
            IssueState.Loading -> {
                fragment.showProgress()
            }
            is IssueState.Loaded -> {
                val issue = value.currentIssue
                val tocConfiguration = value.tocConfiguration
                val pagerAdapter = fragment.pagerAdapter
                // Tracking fires when the pager adapter is null or has no bundle source. A missing
                // adapter therefore also counts as a fresh open.
                if (pagerAdapter?.bundleSource == null) {
                    fragment.run {
                        openContentParams.tracking.let {
                            trackingManager.trackAction(
                                IssueOpenedEvent(
                                    it.type,
                                    issue,
                                    it.optionalParams)
                            )
                        }
                    }
                }

                // The issue is stored only after the tracking check, so that check sees the
                // adapter as it was before this state arrived.
                fragment.issue = issue
                fragment.tocConfiguration = tocConfiguration
            }
            is IssueState.Error -> {
                fragment.showError(value.throwable)
            }
        }.exhaustive()
    }
}
