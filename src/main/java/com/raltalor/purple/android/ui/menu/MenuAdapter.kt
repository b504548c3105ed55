/*
 * Keeps the menu rows as one immutable list that is replaced whole on every change, and turns taps
 * on rows into events. setItems swaps the list and redraws all rows; select and clearSelection
 * build a new list from the current one with changed check marks and pass it to setItems. Each
 * holder gets a click callback that emits the tapped view's current item on events, and nothing
 * when that item is null.
 */
package com.raltalor.purple.android.ui.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.resources.ResourceStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Shows the entries of the app menu ([MenuAdapterItem]s, one of them checked when it is the active one) and reports
 * the taps on them as [events].
 */
class MenuAdapter(
    private val context: Context,
    private val appMenuManager: AppMenuSource,
    private val appResourcesManager: ResourceStore
) : RecyclerView.Adapter<DynamicMenuItemHolder>() {

    sealed class Event {
        data class Item(val item: MenuAdapterItem) : Event()
    }

    /**
     * With no collector, tryEmit drops the event; with collectors, one event can wait in the extra
     * buffer and a further one is dropped while the buffer is full.
     */
    private val eventFlow = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    val events: Flow<Event> = eventFlow

    var items: List<MenuAdapterItem> = emptyList()
        private set

    fun setItems(items: List<MenuAdapterItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun select(item: MenuAdapterItem) {
        // Checks every row whose id equals the given item's id and unchecks the rest, e.g. rows
        // with urls a, b, c and select(b) give false, true, false.
        setItems(items.map { it.copy(isChecked = it.id == item.id) })
    }

    fun clearSelection() {
        setItems(items.map { it.copy(isChecked = false) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicMenuItemHolder =
        DynamicMenuItemHolder(LayoutInflater.from(context), parent, appMenuManager, appResourcesManager) { view ->
            (view as AppMenuItemView).currentMenuItem?.let { eventFlow.tryEmit(Event.Item(it)) }
        }

    override fun onBindViewHolder(holder: DynamicMenuItemHolder, position: Int) {
        holder.displayItem(items[position])
    }

    override fun getItemCount(): Int = items.size
}
