/*
 * Fills spinners with one row per storage, showing its kind, the number of issues on it and the
 * formatted size of their content. The closed spinner view and the drop-down rows both go through
 * bind and differ only in the layout inflated when no view is recycled; itemResId and
 * dropDownViewResId set those layouts.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.raltalor.purple.android.R
import com.raltalor.purple.android.content.manager.database.StorageType

/**
 * Lists the storages with the size of the content on them, in the spinners of the storage preferences.
 */
class StoragesAdapter(context: Context) : ArrayAdapter<StorageUsageInfo>(context, R.layout.preference_widget_spinner_item) {

    var itemResId: Int = R.layout.preference_widget_spinner_item

    var dropDownViewResId: Int = R.layout.preference_widget_spinner_item

    /**
     * Builds a new list of the adapter's current entries on each read.
     */
    val items: List<StorageUsageInfo>
        get() = (0 until count).map { getItem(it)!! }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView ?: LayoutInflater.from(context).inflate(itemResId, parent, false))

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView ?: LayoutInflater.from(context).inflate(dropDownViewResId, parent, false))

    private fun bind(position: Int, view: View): View {
        val item = getItem(position)!!
        // Any storage type other than EXTERNAL is labelled as internal.
        val name = context.getString(
            if (item.storage.type == StorageType.EXTERNAL) R.string.storage_external else R.string.storage_internal
        )
        // contentSize is shown as a short size with units by Formatter.formatShortFileSize.
        view.findViewById<TextView>(android.R.id.text1).text =
            context.getString(R.string.storage_usage, name, item.issueCount, Formatter.formatShortFileSize(context, item.contentSize))
        return view
    }
}
