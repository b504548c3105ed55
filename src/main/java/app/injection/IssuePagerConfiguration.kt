package app.injection

import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.purple.model.TocStyle

/**
 * The settings of one issue's pager: the issue and its content, and which of the pager's functions are on.
 */
data class IssuePagerConfiguration(
    val issueId: String,
    val contentId: String,
    val contentName: String,
    val contentBundle: ContentBundle,
    val animationsEnabled: Boolean,
    val searchEnabled: Boolean,
    val shareEnabled: Boolean,
    val tocEnabled: Boolean,
    val disableTocButton: Boolean,
    val pagerOptionEnabled: Boolean,
    val tocStyle: TocStyle,
    val tocPageLabelsEnabled: Boolean,
    val preview: Boolean
)
