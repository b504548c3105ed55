package share

import com.raltalor.purple.android.commons.bundle.SharingProperties

/**
 * A page of the multi-page share dialog: the page's ids, label, sharing properties and thumbnail, and whether the
 * user selected it for sharing.
 */
class PageItem(
    val id: String,
    val alias: String?,
    val pageLabel: String?,
    val pageIndex: Int,
    val sharing: SharingProperties?,
    val thumbnailUrl: String?,
    var selected: Boolean
)
