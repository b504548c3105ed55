package com.raltalor.purple.android.ui.about

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.commons.utils.ActivityUtils
import databinding.NoticeBinding
import de.psdev.licensesdialog.model.Notice
import textutils.fromHtml

class NoticesAdapter(context: Context) : ListAdapter<Notice, NoticesAdapter.NoticeViewHolder>(NoticeDiffCallback()) {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Stays null until setItemClickListener is called; row taps before that do nothing.
     */
    private var itemClickListener: ((Notice) -> Unit)? = null

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
        val notice = getItem(position)
        holder.bind(notice)
        // The listener is read when the tap happens, so setting it after rows are bound still
        // takes effect.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(notice)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder =
            NoticeViewHolder.create(layoutInflater, parent)

    fun setItemClickListener(listener: (Notice) -> Unit) {
        itemClickListener = listener
    }

    class NoticeViewHolder(
            private val binding: NoticeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // underline link
            binding.link.run {
                // This is set once per holder, and the holder's views are reused for every notice
                // it binds later.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }

        fun bind(notice: Notice) {
            val name = notice.name
            val copyright = notice.copyright
            val link = notice.url

            binding.name.text = name.fromHtml()

            if (copyright.isNullOrBlank().not()) {
                binding.noticeCopyright.text = copyright!!.fromHtml()
                binding.noticeCopyright.visibility = View.VISIBLE
            } else {
                binding.noticeCopyright.visibility = View.GONE
            }

            binding.link.text = link
            // The link is captured at bind time, so a reused holder opens the URL of the notice it
            // was last bound to.
            binding.link.setOnClickListener {
                ActivityUtils.openExternalUrl(itemView.context as Activity, link)
            }
        }

        companion object Factory {
            fun create(layoutInflater: LayoutInflater, parent: ViewGroup?): NoticeViewHolder {
                // attachToParent is false because RecyclerView attaches the row itself.
                val noticeBinding = NoticeBinding.inflate(layoutInflater, parent, false)
                return NoticeViewHolder(noticeBinding)
            }
        }
    }
}
