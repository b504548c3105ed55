package com.raltalor.purple.storytellingengine.android.widget

import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/**
 * R6: a tap on a widget whose activate actions jump to another scene shows that scene.
 */
@RunWith(RobolectricTestRunner::class)
class EngineActionsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            """<stage id="stage-1">
                 <scene id="scene-a">
                   <rect id="next" x="0" y="0" width="100" height="100"><activate><jumpToScene sceneID="scene-b"/></activate></rect>
                 </scene>
                 <scene id="scene-b">
                   <rect id="arrived" x="0" y="0" width="100" height="100"/>
                 </scene>
               </stage>"""
        )
    }

    private fun shown(activity: android.app.Activity, id: String) = TestIssue.views(activity.window.decorView)
        .any { it is RectangleView && it.model.id == id && it.isShown }

    @Test
    fun tapJumpsToTheScene() {
        val activity = TestIssue.open()
        assertTrue(shown(activity, "next"))
        assertFalse(shown(activity, "arrived"))

        TestIssue.views(activity.window.decorView).filterIsInstance<RectangleView>().single { it.model.id == "next" }.performClick()
        AppStart.settle(activity)

        assertTrue(shown(activity, "arrived"))
    }
}
