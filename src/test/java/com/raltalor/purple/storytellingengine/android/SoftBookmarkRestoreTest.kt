/*
 * Round-trips a nested StorytellingState through PurpleSoftBookmarkManager, which is backed by the
 * application's 'softbookmarks' SharedPreferences. The state is turned into bytes with toBytes,
 * saved under a content id and read back through restoreSoftBookmark and fromBytes. Removing the
 * state, or asking for an id that was never saved, gives null.
 */
package com.raltalor.purple.storytellingengine.android

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.raltalor.purple.android.bookmarks.PurpleSoftBookmarkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The engine state of a content is kept as a soft bookmark and restored when the content reopens. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class SoftBookmarkRestoreTest {

    /**
     * Each test gets a new manager over the same preferences name; Robolectric gives every test a
     * fresh application.
     */
    private val store = PurpleSoftBookmarkManager(
        RuntimeEnvironment.getApplication().getSharedPreferences("softbookmarks", Context.MODE_PRIVATE)
    )

    @Test
    fun engineStateIsRestoredFromTheSoftBookmark() {
        val scene = StorytellingState().apply {
            putFloat("scrollY", 120.5f)
            putBoolean("playing", true)
        }
        val state = StorytellingState().apply {
            putLong("sceneIndex", 2)
            putString("scene", "scene-2")
            // Nested under the key that 'scene' names, so the round trip must keep child states as
            // well as plain values.
            putState("scene-2", scene)
        }

        store.saveState("issue1", state.toBytes())
        store.setLastContentId("issue1")

        assertEquals("issue1", store.getLastContentId())
        val restored = StorytellingState.fromBytes(store.restoreSoftBookmark("issue1"))
        assertEquals(2L, restored.getLong("sceneIndex", 0))
        assertEquals("scene-2", restored.getString("scene", null))
        // A delta of 0 demands an exact float; 120.5 is exactly representable in binary.
        assertEquals(120.5f, restored.getState("scene-2").getFloat("scrollY", 0f), 0f)
        assertEquals(true, restored.getState("scene-2").getBoolean("playing", false))
        // Beyond the single values, the whole restored state must equal the original, nested state
        // included.
        assertEquals(state, restored)
    }

    @Test
    fun removedOrUnreadableStatesAreNotRestored() {
        store.saveState("issue1", StorytellingState().apply { putLong("sceneIndex", 1) }.toBytes())
        store.removeState("issue1")
        assertNull(store.restoreSoftBookmark("issue1"))
        // An id that was never saved also yields null rather than an error.
        assertNull(store.restoreSoftBookmark("never-read"))
    }
}
