package com.raltalor.purple.android.ui.web.content

import com.raltalor.purple.android.tracking.TrackingConfig
import app.catalog.state.toCatalogContentState
import app.catalog.state.toIssueContent
import kotlinx.coroutines.CoroutineScope

internal class ContentJavaScriptInterfaceGetLocalContentsIssuesClosure1x1x1(private val contentJavaScriptInterface: ContentJavaScriptInterface) :
    suspend (CoroutineScope) -> List<TrackingConfig> {
    override suspend fun invoke(scope: CoroutineScope): List<TrackingConfig> {
        return contentJavaScriptInterface.catalogRepository.getIssues()
            .map { issue ->
                val state =
                    contentJavaScriptInterface.getPreviewIssueContentStateFor(issue).toCatalogContentState()
                issue.toIssueContent(state)
            }
    }
}
