/*
 * Reports that a content page was opened. ContentEvent's init runs first and puts the content ID
 * and name. This class's init then adds the page's identifiers, its position and its localized
 * title and section.
 */
package app.analytics.events

import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils

/**
 * An [AppEvent] tracking the opening of a content page.
 *
 * @param contentId The ID of the content.
 * @param contentName The name of the content.
 * @param contentPage The opened page.
 */
internal class ContentPageOpenedEvent(
    contentId: String,
    contentName: String,
    contentPage: Content
) : ContentEvent(KEY_CONTENT_PAGE_OPENED, contentId, contentName) {

    init {
        putParameter(PARAMETER_PAGE_ID, contentPage.id)
        putParameter(PARAMETER_PAGE_ALIAS, contentPage.alias)
        putParameter(PARAMETER_PAGE_LABEL, contentPage.pageLabel)
        // Index and number are converted with toString because every parameter is put as text.
        putParameter(PARAMETER_PAGE_INDEX, contentPage.pageIndex.toString())
        putParameter(PARAMETER_PAGE_NUMBER, contentPage.pageNumber.toString())
        // When getLocalizedText returns null for the titles or sections, an empty string is put,
        // so both parameters are always present.
        putParameter(PARAMETER_PAGE_TITLE, ContentBundleUtils.getLocalizedText(contentPage.titles) ?: "")
        putParameter(PARAMETER_PAGE_SECTION, ContentBundleUtils.getLocalizedText(contentPage.sections) ?: "")
    }

    internal companion object {

        /**
         * These page parameter names are the same strings that ArticleVisibilityEvent writes for
         * its page fields.
         */
        private const val KEY_CONTENT_PAGE_OPENED = "PRESENTER_CONTENT_PAGE_OPENED"
        private const val PARAMETER_PAGE_ID = "PAGE_ID"
        private const val PARAMETER_PAGE_ALIAS = "PAGE_ALIAS"
        private const val PARAMETER_PAGE_LABEL = "PAGE_LABEL"
        private const val PARAMETER_PAGE_INDEX = "PAGE_INDEX"
        private const val PARAMETER_PAGE_NUMBER = "PAGE_NUMBER"
        private const val PARAMETER_PAGE_TITLE = "PAGE_TITLE"
        private const val PARAMETER_PAGE_SECTION = "PAGE_SECTION"
    }
}
