/*
 * Inflates the row without attaching it to the parent, as RecyclerView requires, and looks up its
 * thumbnail, label and checkbox once for each holder rather than on every bind.
 */
package share

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raltalor.purple.android.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shows one [PageItem] of the multi-page share dialog; a tap selects or deselects the page and reports the change
 * through [selectionState].
 */
class PageViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val issueId: String,
    private val selectionState: MutableStateFlow<String>
) : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.multi_page_share_item, parent, false)) {

    private val thumbnailView: ImageView = itemView.findViewById(R.id.share_page_thumbnail)
    private val labelView: TextView = itemView.findViewById(R.id.share_page_label)
    private val checkBox: CheckBox = itemView.findViewById(R.id.share_page_selected)

    fun bind(item: PageItem) {
        // Without a label the page shows its 1-based index, so pageIndex 0 appears as "1".
        labelView.text = item.pageLabel ?: (item.pageIndex + 1).toString()
        checkBox.isChecked = item.selected
        // Clearing the image for a blank URL stops a recycled row from showing the previous page's
        // thumbnail.
        if (item.thumbnailUrl.isNullOrBlank()) {
            thumbnailView.setImageDrawable(null)
        } else {
            Glide.with(itemView).load(item.thumbnailUrl).into(thumbnailView)
        }
        itemView.setOnClickListener {
            // The flag is changed on the item itself, so a later bind of the same item shows the
            // new state.
            item.selected = !item.selected
            checkBox.isChecked = item.selected
            // For example, issue "i1" with page "p3" becoming selected emits "i1/p3/true". The
            // flag is part of the text, so consecutive toggles of one page always differ and the
            // StateFlow never drops them as equal.
            selectionState.value = "$issueId/${item.id}/${item.selected}"
        }
    }
}
