package com.raltalor.purple.android.ui.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * A view holder that shows one item of type [T] at a time: [bind] (called by [displayItem] for the new item)
 * cancels the work that [viewScope] still runs for the previous one.
 */
abstract class MenuItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    private val job = SupervisorJob()

    /** Runs the work of the item shown (e.g. loading its icon, following its badge). */
    val viewScope = CoroutineScope(Dispatchers.Main + job)

    open fun bind(item: T) {
        job.cancelChildren()
    }

    abstract fun displayItem(item: T)
}
