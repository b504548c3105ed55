/*
 * Builds KioskContentPresenter on a plain Robolectric Application and compares its name, two
 * metadata entries and the names of its notices with fixed strings.
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The kiosk's content presenter names itself and its engine, and brings the engine's licence notices. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class OpenContentPresenterTest {

    @Test
    fun presenterProvidesItsMetadataAndNotices() {
        val presenter = KioskContentPresenter(RuntimeEnvironment.getApplication())

        assertEquals("KioskContentPresenter", presenter.name)
        assertEquals("Kiosk (Issues and downloads)", presenter.metadata["Presenter (Kiosk)"])
        // The version string is compared exactly, so any change in the engine's reported version
        // fails here.
        assertEquals("1.0.0 (1)", presenter.metadata["Engine (Storytelling)"])
        assertTrue(presenter.notices.any { it.name == "jStyleParser" })
    }
}
