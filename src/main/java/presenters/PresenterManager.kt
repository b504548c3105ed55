package presenters

import com.raltalor.purple.android.presenter.ContentPresenter

/** Holds the app's content presenters (the modules that show content), by their names. */
interface PresenterManager {

    fun getPresenter(presenterName: String): ContentPresenter?

    fun getPresenters(): List<ContentPresenter>
}
