/*
 * Maps one-shot view events to user feedback. A created bookmark shows the first toast, and
 * removed bookmarks show the second.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.ViewEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelStateCollector(private val fragment: IssuePagerFragment) : FlowCollector<ViewEvent> {
    override suspend fun emit(value: ViewEvent) {
        when (value) {
            ViewEvent.BookmarkCreated -> {
                fragment.showFirstToast()
            }
            ViewEvent.BookmarksRemoved -> {
                fragment.showSecondToast()
            }
        }
    }
}
