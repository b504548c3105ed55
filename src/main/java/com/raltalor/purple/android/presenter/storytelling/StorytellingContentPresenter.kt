/*
 * Supplies the open-source notices and the engine version metadata shown for storytelling content,
 * on top of the generic content presenter.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.app.Application
import com.raltalor.purple.android.presenter.ContentPresenter
import de.psdev.licensesdialog.model.Notice
import mu.KLogging
import com.raltalor.purple.android.R
import com.raltalor.purple.android.R as CommonsR
import com.raltalor.purple.android.R as EngineR

/**
 * Base presenter for content shown with the storytelling engine.
 */
abstract class StorytellingContentPresenter(application: Application) :
    ContentPresenter(application) {

    companion object : KLogging()

    /**
     * The three lists are concatenated in a fixed order and loaded once, on first access.
     */
    override val notices: List<Notice> by lazy {
        val resources = application.resources
        loadNoticesFromResource(resources, CommonsR.raw.open_source_notices) +
            loadNoticesFromResource(resources, EngineR.raw.open_source_notices) +
            loadNoticesFromResource(resources, R.raw.open_source_notices)
    }

    /**
     * The map is rebuilt on every read. Its single entry has the form "version (build)", for
     * example "2.1 (345)".
     */
    override val metadata: Map<String, String>
        get() {
            val metaData = HashMap<String, String>(2)
            metaData["Engine (Storytelling)"] =
                String.format(
                    "%s (%s)",
                    application.getString(EngineR.string.engine_version),
                    application.getString(EngineR.string.engine_build)
                )
            return metaData
        }
}
