package app.analytics.events

import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils

/**
 * An [AppEvent] tracking the visibility of an article on a page.
 *
 * @param contentId The ID of the content.
 * @param contentName The name of the content.
 * @param contentPage The page the article is on.
 * @param articleId The ID of the article.
 * @param visibility The visibility percentage of the article in the viewport.
 */
internal class ArticleVisibilityEvent(
    contentId: String,
    contentName: String,
    contentPage: Content,
    articleId: String,
    visibility: Double
) : AppEvent(KEY_ARTICLE_VISIBILITY) {

    /**
     * This class extends AppEvent directly, not ContentEvent, but it sends content ID and name
     * under the same CONTENT_ID and CONTENT_NAME keys.
     */
    init {
        putParameter(PARAMETER_CONTENT_ID, contentId)
        putParameter(PARAMETER_CONTENT_NAME, contentName)
        putParameter(PARAMETER_PAGE_ID, contentPage.id)
        putParameter(PARAMETER_PAGE_ALIAS, contentPage.alias)
        putParameter(PARAMETER_PAGE_LABEL, contentPage.pageLabel)
        putParameter(PARAMETER_PAGE_INDEX, contentPage.pageIndex.toString())
        putParameter(PARAMETER_PAGE_NUMBER, contentPage.pageNumber.toString())
        // A page with no localized title or section sends an empty string for that key instead of
        // leaving the key out.
        putParameter(PARAMETER_PAGE_TITLE, ContentBundleUtils.getLocalizedText(contentPage.titles) ?: "")
        putParameter(PARAMETER_PAGE_SECTION, ContentBundleUtils.getLocalizedText(contentPage.sections) ?: "")
        putParameter(PARAMETER_ARTICLE_ID, articleId)
        // The value is sent as written by Double.toString, so 42.5 becomes "42.5". No range is
        // enforced here.
        putParameter(PARAMETER_PERCENTAGE_IN_VIEW, visibility.toString())
    }

    internal companion object {

        private const val KEY_ARTICLE_VISIBILITY = "PRESENTER_ARTICLE_VISIBILITY"
        private const val PARAMETER_CONTENT_ID = "CONTENT_ID"
        private const val PARAMETER_CONTENT_NAME = "CONTENT_NAME"
        private const val PARAMETER_PAGE_ID = "PAGE_ID"
        private const val PARAMETER_PAGE_ALIAS = "PAGE_ALIAS"
        private const val PARAMETER_PAGE_LABEL = "PAGE_LABEL"
        private const val PARAMETER_PAGE_INDEX = "PAGE_INDEX"
        private const val PARAMETER_PAGE_NUMBER = "PAGE_NUMBER"
        private const val PARAMETER_PAGE_TITLE = "PAGE_TITLE"
        private const val PARAMETER_PAGE_SECTION = "PAGE_SECTION"
        private const val PARAMETER_ARTICLE_ID = "ARTICLE_ID"
        private const val PARAMETER_PERCENTAGE_IN_VIEW = "PERCENTAGE_IN_VIEW"
    }
}
