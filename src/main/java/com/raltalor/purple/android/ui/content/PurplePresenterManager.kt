/*
 * Builds a fixed registry of content presenters once, during construction, from the class names
 * listed in the app configuration. Each name is loaded reflectively, constructed with the
 * Application, prepared, then stored under the name it reports. Lookups read that map; classes
 * that fail are logged and left out.
 */
package com.raltalor.purple.android.ui.content

import android.app.Application
import mu.KLogging
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.presenter.ContentPresenter
import presenters.PresenterManager

/**
 * [PresenterManager] whose presenters are instantiated from the class names
 * provided by the app configuration.
 */
class PurplePresenterManager(
    private val application: Application,
    private val appConfigurationManager: AppConfigManager
) : PresenterManager {

    private val presenters = initPresenterMap()

    /**
     * Returns null when no presenter was registered under that name.
     */
    override fun getPresenter(presenterName: String) = presenters[presenterName]

    /**
     * toList copies the values, so callers get a snapshot list.
     */
    override fun getPresenters() = presenters.values.toList()

    private fun initPresenterMap(): MutableMap<String, ContentPresenter> {
        val presenters = mutableMapOf<String, ContentPresenter>()
        for (presenterClassName in appConfigurationManager.presenters) {
            try {
                val loadStartTime = System.currentTimeMillis()
                val clazz = application.classLoader.loadClass(presenterClassName)
                    .asSubclass(ContentPresenter::class.java)
                // getConstructor finds only a public constructor taking exactly an Application;
                // otherwise it throws and the class is skipped.
                val constructor = clazz.getConstructor(Application::class.java)
                val presenter = constructor.newInstance(application)
                // The map key is whatever name the presenter reports after onPrepare has run.
                presenter.onPrepare()
                val presenterName = presenter.name
                logger.info {
                    val time = System.currentTimeMillis() - loadStartTime
                    "Created presenter module: '$presenterName' with versions: '${presenter.metadata}' in ${time}ms"
                }
                // A later presenter reporting the same name replaces the earlier one.
                presenters[presenterName] = presenter
            } catch (e: Exception) {
                logger.warn { "Failed to load presenter '$presenterClassName': ${e.message}" }
            }
        }
        return presenters
    }

    companion object : KLogging()
}
