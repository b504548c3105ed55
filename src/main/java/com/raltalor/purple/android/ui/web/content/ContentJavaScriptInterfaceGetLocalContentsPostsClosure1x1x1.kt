package com.raltalor.purple.android.ui.web.content

import com.raltalor.purple.android.tracking.TrackingConfig
import app.catalog.state.toCatalogContentState
import app.catalog.state.toPostContent
import kotlinx.coroutines.CoroutineScope

internal class ContentJavaScriptInterfaceGetLocalContentsPostsClosure1x1x1(private val contentJavaScriptInterface: ContentJavaScriptInterface) :
    suspend (CoroutineScope) -> List<TrackingConfig> {
    override suspend fun invoke(scope: CoroutineScope): List<TrackingConfig> {
        return contentJavaScriptInterface.catalogRepository.getPosts()
            .map { post ->
                val state =
                    contentJavaScriptInterface.getContentItemStateFor(post).toCatalogContentState()
                post.toPostContent(state)
            }
    }
}
