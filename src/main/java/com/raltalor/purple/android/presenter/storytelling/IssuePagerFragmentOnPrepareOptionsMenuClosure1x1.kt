/*
 * Error handler for the bookmark-state flow. It logs the throwable and its message through the
 * fragment's shared logger and emits nothing to the collector it receives.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.BookmarkState
import kotlinx.coroutines.flow.FlowCollector

internal class IssuePagerFragmentOnPrepareOptionsMenuClosure1x1 :
    suspend (FlowCollector<BookmarkState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BookmarkState>, throwable: Throwable) {
        IssuePagerFragment.logger.error(throwable) { "Could not update bookmark menu item: ${throwable.message}" }
    }
}
