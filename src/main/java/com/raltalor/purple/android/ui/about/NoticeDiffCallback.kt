package com.raltalor.purple.android.ui.about

import androidx.recyclerview.widget.DiffUtil
import de.psdev.licensesdialog.model.Notice

/** Compares the open-source notices of the [NoticesAdapter]: one notice per name. */
class NoticeDiffCallback : DiffUtil.ItemCallback<Notice>() {

    override fun areItemsTheSame(oldItem: Notice, newItem: Notice) = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: Notice, newItem: Notice) =
        oldItem.url == newItem.url && oldItem.copyright == newItem.copyright && oldItem.license == newItem.license
}
