package com.raltalor.purple.android.ui.errors

import errors.ErrorReporter.ErrorEvent
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Errors in the app's files reach the screen that collects them, also those reported before it started
 * collecting (the main activity collects only once the app has started).
 */
class ErrorSurfacingTest {

    @Test
    fun errorsReportedBeforeAndWhileCollectingAreDelivered() = runBlocking {
        val reporter = PreviewAppErrorReporter()
        val early = ErrorEvent("app_menu.xml", IOException("bad menu"))
        val late = ErrorEvent("deeplink_mappings.json", IOException("bad mappings"))
        // Reported before anyone collects; it must still be delivered first.
        reporter.reportError(early)

        // Unconfined starts the collector in place. take(2) ends the collection after two errors.
        val collected = async(Dispatchers.Unconfined) { reporter.errors().take(2).toList() }
        // Lets the collector subscribe before the late error is reported.
        yield()
        reporter.reportError(late)

        assertEquals(listOf(early, late), collected.await())
    }
}
