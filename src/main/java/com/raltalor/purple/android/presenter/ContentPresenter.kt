package com.raltalor.purple.android.presenter

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.NoticesXmlParser as OpenSourceLicensesJsonParser
import mu.KLogging

/**
 * A ContentPresenter for handling application content display and configuration.
 */
abstract class ContentPresenter(protected val application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * The Notices for displaying open source licenses in this app.
     */
    abstract val notices: List<Notice>

    /**
     * Metadata key-value pairs.
     */
    abstract val metadata: Map<String, String>

    /**
     * Load a resource containing the notice metadata.
     */
    fun loadNoticesFromResource(resources: Resources, resource: Int): List<Notice> {
        // Any failure, such as a missing resource or a parse error, yields an empty list instead
        // of throwing.
        return try {
            // use closes the stream even if parsing throws.
            resources.openRawResource(resource).use { inputStream ->
                OpenSourceLicensesJsonParser.parse(inputStream).notices
            }
        } catch (exception: Exception) {
            logger.error(exception) { "Error loading notices: ${exception.message}" }
            emptyList()
        }
    }

    /**
     * Method for preparing this ContentPresenter.
     */
    open fun onPrepare() {}

    /**
     * The name of this ContentPresenter.
     */
    abstract val name: String

    /**
     * Method for initializing this ContentPresenter.
     */
    fun initialize(application: Application) {
    }

    /**
     * The most recently started activity, or null once it has stopped.
     */
    private var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        // no-op
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // When going from A to B, B starts before A stops, so A's stop must not clear B.
        if (currentActivity == activity) {
            // Only clear if this is the current active one
            currentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }

    companion object : KLogging()
}
