/*
 * Holds a content id and name and supplies helper bindings: a derived id key, two methods that
 * return their argument unchanged under a wider interface type, and a presenter lookup that throws
 * when nothing is found.
 */
package app.injection

import app.wiring.AppManagers
import com.raltalor.purple.android.presenter.ContentPresenter
import content.storage.ContentBundleLoader
import content.storage.DefaultContentBundleProvider
import app.catalog.model.ContentIds
import presenters.PresenterManager as MailClient
import com.raltalor.purple.android.presenter.ManagersSource

class ContentInfo(val contentId: String, val contentName: String) {

    /**
     * Recomputed on every read by ContentIds.issueIdFor; StorytellingModule uses the same call for
     * the engine base URL.
     */
    val contentIdKey: String
        get() = ContentIds.issueIdFor(contentId)

    fun asPresenterContext(purplePresenterContext: AppManagers): ManagersSource {
        return purplePresenterContext
    }

    fun asContentBundleLoader(purpleContentBundleLoader: DefaultContentBundleProvider): ContentBundleLoader {
        return purpleContentBundleLoader
    }

    fun getPresenter(name: String, presenterManager: MailClient): ContentPresenter {
        return checkNotNull(presenterManager.getPresenter(name))
    }

}
