package com.raltalor.purple.android.kiosk

import android.app.Application
import android.content.res.Resources
import de.psdev.licensesdialog.model.Notice
import app.di.ContentOpeningActivity
import de.psdev.licensesdialog.NoticesXmlParser as NoticesParser
import mu.KLogging

/**
 * A [KioskContext] contains environment properties and notices.
 */
abstract class KioskContext(protected val application: Application) :
    ContentOpeningActivity {

    companion object : KLogging()

    /**
     * Returns a list of [Notice]s loaded from the file added to the application in [resource],
     * or an empty list if loading fails.
     *
     * @param resources resources
     * @param resource the ID of the input file
     */
    protected fun loadNoticesFromResource(resources: Resources, resource: Int): List<Notice> =
        try {
            /**
             * use closes the raw stream even on failure; !! turns a null notices list into an
             * exception that the catch below handles.
             */
            resources.openRawResource(resource).use { NoticesParser.parse(it).notices }!!
        } catch (e: Exception) {
            // Any failure, including a missing resource, is logged and returns an empty list
            // instead of throwing.
            logger.error(e) { "Error loading notices: ${e.message}" }
            emptyList()
        }

    /**
     * Returns the properties for the environment.
     */
    abstract val properties: Map<String, String>

    /**
     * Returns a list of [Notice]s for the application.
     */
    abstract val notices: List<Notice>

    /**
     * Prepares this [KioskContext] instance.
     */
    abstract suspend fun initialize()
}
