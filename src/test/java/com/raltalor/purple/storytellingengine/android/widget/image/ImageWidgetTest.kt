package com.raltalor.purple.storytellingengine.android.widget.image

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import com.raltalor.purple.android.commons.bundle.TestIssue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppStart

/** A page's image widget shows the package's image, decoded by the engine's image loader, and takes the touches on it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageWidgetTest {

    companion object {
        /** A 2x2 24-bit BMP of one colour (every byte below 0x80, so it travels as text). */
        private fun image(): String {
            fun int(value: Int) = String(CharArray(4) { ((value shr (8 * it)) and 0xFF).toChar() })
            fun short(value: Int) = int(value).substring(0, 2)
            val row = "\u0010\u0020\u0070".repeat(2) + "\u0000\u0000"
            return "BM" + int(54 + 16) + int(0) + int(54) + int(40) + int(2) + int(2) + short(1) + short(24) +
                int(0) + int(16) + int(0) + int(0) + int(0) + int(0) + row + row
        }

        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            """<stage id="stage-1"><scene id="scene-1">
                 <image id="image-1" x="0" y="0" width="200" height="200" imageURL="picture.bmp"/>
               </scene></stage>""",
            mapOf("picture.bmp" to image())
        )
    }

    @Test
    fun imageWidgetShowsThePackagesImage() {
        val activity = TestIssue.open()
        val view = TestIssue.views(activity.window.decorView).filterIsInstance<StorytellingImageView>().single()
        AppStart.settle(activity)

        val pixel = (view.imageDrawable as BitmapDrawable).bitmap.getPixel(0, 0)
        // decoded to 16-bit colour: each channel within a few steps of the file's
        assertEquals(0x70.toFloat(), Color.red(pixel).toFloat(), 4f)
        assertEquals(0x20.toFloat(), Color.green(pixel).toFloat(), 4f)
        assertEquals(0x10.toFloat(), Color.blue(pixel).toFloat(), 4f)
        // a touch on the image's content is the image's, not passed to what lies beneath
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
    }
}
