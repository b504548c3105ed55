package com.raltalor.purple.android.ui.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The storage preference lists each storage with its issues, their downloaded size and its free space;
 * selecting a storage tells whether content lies on another one.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class StorageSelectionTest : StorageSettingsFixture() {

    @Test
    fun storagesShowTheirUsageAndSelectionTellsWhetherContentMustMove() = runBlocking(Dispatchers.IO) {
        // A single list of storages is fed through storageUsageInfo, and its first result is
        // taken.
        val usage = flowOf(contentManager.getStorages())
            .storageUsageInfo(contentManager, issueService)
            .first()
            .associateBy { it.storage }

        assertEquals(setOf(internal, sdCard), usage.keys)
        // The fixture adds its only package to internal storage.
        assertEquals(1, usage.getValue(internal).issueCount)
        assertEquals(0, usage.getValue(sdCard).issueCount)
        assertTrue(usage.values.all { it.available && it.freeSpace >= 0 })

        // The content lies on internal storage, so choosing the SD card reports it; choosing
        // internal, where it already lies, does not.
        assertTrue(contentManager.selectStorage(sdCard))
        assertFalse(contentManager.selectStorage(internal))
    }
}
