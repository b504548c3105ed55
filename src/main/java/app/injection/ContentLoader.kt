/*
 * Defines how one piece of content is loaded: its presenter, plus suspend getters for the issue,
 * the content and the cover bitmap, so callers need a coroutine.
 */
package app.injection

import android.graphics.Bitmap
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.presenter.ContentPresenter
import app.catalog.model.Issue

interface ContentLoader {
    val contentPresenter: ContentPresenter

    suspend fun getIssue(): Issue

    suspend fun getContent(): Content

    suspend fun getCoverBitmap(): Bitmap
}
