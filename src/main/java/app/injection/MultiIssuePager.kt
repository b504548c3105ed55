package app.injection

import com.raltalor.purple.android.ui.web.DisplayMode
import issue.Issue

interface MultiIssuePager {
    val issues: List<Issue>

    val displayMode: DisplayMode

    val isPurchasable: Boolean
}
