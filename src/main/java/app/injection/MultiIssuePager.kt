/*
 * Describes a multi-issue pager; StorytellingModule finds it by walking parent fragments.
 */
package app.injection

import com.raltalor.purple.android.ui.web.DisplayMode
import app.catalog.model.Issue

interface MultiIssuePager {
    val issues: List<Issue>

    val displayMode: DisplayMode

    val isPurchasable: Boolean
}
