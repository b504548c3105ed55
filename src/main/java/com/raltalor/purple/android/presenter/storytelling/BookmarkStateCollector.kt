/*
 * Turns each bookmark state from a flow into changes on the fragment's bookmark menu item. Loading
 * hides it; Disabled shows it greyed out; Enabled shows it with an add or remove title.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel.BookmarkState
import kotlinx.coroutines.flow.FlowCollector
import util.exhaustive

internal class BookmarkStateCollector(private val fragment: IssuePagerFragment) : FlowCollector<BookmarkState> {
    override suspend fun emit(value: BookmarkState) {
        when (value) {
            // Unavailable changes nothing, so the item keeps whatever visibility and title it had
            // before.
            BookmarkState.Unavailable -> Unit
            BookmarkState.Loading -> {
                fragment.bookmarkVisible = false
            }
            BookmarkState.Disabled -> {
                fragment.bookmarkVisible = true
                fragment.bookmarkMenuItem?.isEnabled = false
            }
            is BookmarkState.Enabled -> {
                // An empty bookmark list gets the add title, and one or more entries get the
                // remove title. The title is set before the item is made visible.
                if (value.bookmarks.isEmpty()) {
                    fragment.bookmarkAddTitle()
                } else {
                    fragment.bookmarkRemoveTitle()
                }
                fragment.bookmarkVisible = true
            }
        }.exhaustive()
    }
}
