package app.toc

import com.raltalor.purple.android.kiosk.purple.model.TocStyle

/**
 * What the table of contents of an issue shows, worked out from the navigation and the pager's configuration.
 */
data class TocConfig(
    val showNavigation: Boolean,
    val showPageLabel: Boolean,
    val showIcon: Boolean,
    val showTitleOrChapter: Boolean,
    val isModified: Boolean,
    val style: TocStyle
)
