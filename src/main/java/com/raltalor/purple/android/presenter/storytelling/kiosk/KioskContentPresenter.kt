/*
 * Extends the storytelling presenter so that its metadata also carries a kiosk entry, built from
 * two string resources in the form "title (subtitle)".
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk

import android.app.Application
import com.raltalor.purple.android.presenter.storytelling.StorytellingContentPresenter
import com.raltalor.purple.android.R

class KioskContentPresenter(application: Application) : StorytellingContentPresenter(application) {
    override val name = "KioskContentPresenter"

    /**
     * A new HashMap copy of the parent's metadata is built on every read, so adding the kiosk
     * entry never changes the map the parent returns.
     */
    override val metadata: Map<String, String> get() = HashMap(super.metadata).apply {
        val presenterValue = String.format("%s (%s)",
            application.getString(R.string.kiosk_presenter_title),
            application.getString(R.string.kiosk_presenter_subtitle)
        )
        put("Presenter (Kiosk)", presenterValue)
    }
}
