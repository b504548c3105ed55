/*
 * Serves one stage with two scenes through TestIssue, opens it, taps rectangles by their model id
 * and checks what their activate actions did. tap clicks the single RectangleView with that id and
 * then settles the activity. shown looks for a shown RectangleView of that id anywhere under the
 * decor view. The popup test reads PopupView.isVisibleState and AudioPlayerView.isPlaying. The
 * file test checks the view intent that was started and reads the file back through the content
 * resolver.
 */
package com.raltalor.purple.storytellingengine.android.widget

import android.app.Activity
import android.content.Intent
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioPlayerView
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupView
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import start.AppStart

/**
 * A tap on a widget runs its activate actions: a jump to another scene shows that scene, a popup toggle shows and
 * hides the popup, a playAudio plays the audio widget, an openFile hands the issue's file to another app.
 */
@RunWith(RobolectricTestRunner::class)
class EngineActionsTest {

    companion object {
        /**
         * As a class rule the issue is served once for all three tests, each of which opens it
         * anew.
         */
        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            """<stage id="stage-1" width="320" height="400">
                 <scene id="scene-a">
                   <rect id="next" x="0" y="0" width="100" height="100"><activate><jumpToScene sceneID="scene-b"/></activate></rect>
                   <rect id="flag" x="100" y="0" width="100" height="100"><activate><togglePopup popupID="notice"/></activate></rect>
                   <rect id="horn" x="200" y="0" width="100" height="100"><activate><playAudio audioID="foghorn"/></activate></rect>
                   <rect id="leaflet" x="0" y="100" width="100" height="100"><activate><openFile URL="leaflet.txt"/></activate></rect>
                   <audio id="foghorn" x="0" y="200" width="320" height="48" contentURL="foghorn.mp3" autoplay="false"/>
                   <popup id="notice" x="110" y="260" width="140" height="100"><rect id="noticeBody" x="0" y="0" width="140" height="100"/></popup>
                 </scene>
                 <scene id="scene-b">
                   <rect id="arrived" x="0" y="0" width="100" height="100"/>
                 </scene>
               </stage>""",
            mapOf("foghorn.mp3" to "ID3", "leaflet.txt" to "Tide tables")
        )
    }

    /**
     * Only RectangleViews count, and isShown also needs every ancestor visible, so a rectangle in
     * a scene that is not on screen is not shown.
     */
    private fun shown(activity: Activity, id: String) = TestIssue.views(activity.window.decorView)
        .any { it is RectangleView && it.model.id == id && it.isShown }

    private fun tap(activity: Activity, id: String) {
        // single throws when no rectangle, or more than one, has the id, so ids in the stage must
        // be unique.
        TestIssue.views(activity.window.decorView).filterIsInstance<RectangleView>().single { it.model.id == id }.performClick()
        AppStart.settle(activity)
    }

    @Test
    fun tapJumpsToTheScene() {
        val activity = TestIssue.open()
        assertTrue(shown(activity, "next"))
        // Before the tap, scene-b's rectangle is not shown, whether or not its view exists yet.
        assertFalse(shown(activity, "arrived"))

        tap(activity, "next")

        assertTrue(shown(activity, "arrived"))
    }

    @Test
    fun tapsToggleThePopupAndPlayTheAudio() {
        // Robolectric's media player plays any file as a minute of sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val activity = TestIssue.open()
        val popup = TestIssue.views(activity.window.decorView).filterIsInstance<PopupView>().single()
        val player = TestIssue.views(activity.window.decorView).filterIsInstance<AudioPlayerView>().single()
        // Starts hidden; the two taps on flag that follow show it and hide it again, so
        // togglePopup flips the state each time.
        assertFalse(popup.isVisibleState)

        tap(activity, "flag")
        assertTrue(popup.isVisibleState)
        tap(activity, "flag")
        assertFalse(popup.isVisibleState)

        assertFalse(player.isPlaying)
        tap(activity, "horn")
        assertTrue(player.isPlaying)
    }

    @Test
    fun tapOpensTheIssuesFileThroughTheContentProvider() {
        val activity = TestIssue.open()

        tap(activity, "leaflet")

        // The action starts another activity rather than reading the file itself; the shadow hands
        // back the intent it started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The path puts the issue's segment before the file name given in openFile's URL.
        assertEquals("content://com.raltalor.purple.android.issuecontentprovider/issue-2/leaflet.txt", intent.data.toString())
        // The read grant must be set for the receiving app to open the content URI.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading the URI through the resolver must give the text served for leaflet.txt, so the
        // provider maps the URI to the issue's file.
        assertEquals("Tide tables", activity.contentResolver.openInputStream(intent.data!!)!!.reader().readText())
    }
}
