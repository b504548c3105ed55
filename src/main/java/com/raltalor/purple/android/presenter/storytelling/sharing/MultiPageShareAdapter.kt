/*
 * Binds a fixed list of page items to page view holders and reports whether any page is selected.
 * Every holder receives the same selection state flow. hasSelectionUpdates works out the
 * any-selected flag again from the items each time that flow emits.
 */
package com.raltalor.purple.android.presenter.storytelling.sharing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import share.PageItem
import share.PageViewHolder

internal class MultiPageShareAdapter(
        context: Context,
        private val issueId: String,
        private val items: List<PageItem>
) : RecyclerView.Adapter<PageViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only used as a change signal: its string value is never read here, and emissions are turned
     * back into a check of the items' selected flags.
     */
    private val selectionState = MutableStateFlow("")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageViewHolder(layoutInflater, parent, issueId, selectionState)

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) =
            holder.bind(items[position])

    override fun getItemCount() = items.size

    fun getItems() = items

    fun hasSelectionUpdates(): Flow<Boolean> =
            selectionState.asStateFlow()
                    .map { items.asSequence().map { it.selected }.reduce { accumulator: Boolean, selected: Boolean -> accumulator || selected } }
                    .distinctUntilChanged()
}
