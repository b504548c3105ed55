package com.raltalor.purple.android.ui.web.content

import com.raltalor.purple.android.tracking.TrackingConfig
import app.catalog.state.toBundleContent
import app.catalog.state.toCatalogContentState
import kotlinx.coroutines.CoroutineScope

internal class ContentJavaScriptInterfaceGetLocalContentsBundlesClosure1x1x1(private val contentJavaScriptInterface: ContentJavaScriptInterface) :
    suspend (CoroutineScope) -> List<TrackingConfig> {
    override suspend fun invoke(scope: CoroutineScope): List<TrackingConfig> {
        return contentJavaScriptInterface.catalogRepository.getBundles()
            .map { bundle ->
                val state =
                    contentJavaScriptInterface.getIssueContentStateFor(bundle).toCatalogContentState()
                bundle.toBundleContent(state)
            }
    }
}
