/*
 * Robolectric test that serves a one-stage issue through a class rule and then checks, in order on
 * one activity, the stage's laid-out size, a drag and the scene jump. Each step relies on the
 * state the previous one left.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage

import android.os.SystemClock
import android.view.MotionEvent
import com.raltalor.purple.android.commons.bundle.TestIssue
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleView
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/**
 * A stage of 160 x 940 that scrolls vertically is laid out scaled to the screen's width in its scroll container,
 * a drag scrolls it, and a jump to its second scene runs the stage's cross-fade, which ends with the first scene
 * removed and the second shown.
 */
@RunWith(RobolectricTestRunner::class)
class StageLayoutTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            """<stage id="stage-1" width="160" height="940" scrolling="y">
                 <scene id="scene-a">
                   <rect id="next" x="0" y="0" width="100" height="100"><activate><jumpToScene sceneID="scene-b"/></activate></rect>
                 </scene>
                 <scene id="scene-b">
                   <rect id="arrived" x="0" y="0" width="100" height="100"/>
                 </scene>
                 <crossFadeTransition duration="0.5"/>
               </stage>"""
        )
    }

    @Test
    fun stageIsScaledScrolledAndCrossFades() {
        val activity = TestIssue.open()
        val views = TestIssue.views(activity.window.decorView)
        val scroll = views.filterIsInstance<StageZoomablePagingScrollView>().single()
        val stage = scroll.contentView as StageView
        // Scale is the container width over the stage's 160 units: a 320-pixel-wide container
        // gives scale 2 and an expected stage height of 1880.
        val scale = scroll.width / 160f
        assertEquals(scroll.width, stage.width)
        assertEquals((940 * scale).toInt(), stage.height)
        // The drag below can only scroll if the scaled stage is taller than its container.
        assertTrue("stage ${stage.height} in ${scroll.height}", stage.height > scroll.height)

        val down = SystemClock.uptimeMillis()
        // One gesture whose events share a down time and are 10 ms apart; the finger moves from y
        // 300 up to 150 at fixed x 50, which moves the content up and so raises scrollY.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f)
            .forEachIndexed { i, (action, y) -> scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10L, action, 50f, y, 0)) }
        assertTrue("scrolled to ${scroll.scrollY}", scroll.scrollY > 0)

        // The "next" rectangle's activate action is jumpToScene to scene-b.
        views.filterIsInstance<RectangleView>().single { it.model.id == "next" }.performClick()
        // settle runs the main looper until the screen description has stayed unchanged for 2 s by
        // default, well past the 0.5 s cross-fade.
        AppStart.settle(activity)
        // Every stage child is cast to SceneView, so any other child type makes this throw
        // ClassCastException.
        val scenes = (0 until stage.childCount).map { stage.getChildAt(it) as SceneView }
        assertEquals(listOf("scene-b"), scenes.map { it.model.id })
        // Alpha 1 means the fade-in finished rather than being caught midway.
        assertTrue(scenes.single().isShown && scenes.single().alpha == 1f)
    }
}
