/*
 * Serves a one-page PDF and a stage holding one 100 x 100 pdf widget, with PdfRenderer and its
 * Page replaced by ShadowPdfRenderer. The test draws the PdfView into a bitmap several times,
 * settling the activity between draws so that rendered tiles can show up on a later draw. It then
 * samples the centre of the upper and lower halves.
 */
package com.raltalor.purple.storytellingengine.android.widget.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import com.raltalor.purple.android.commons.bundle.TestIssue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppStart

/**
 * A page's pdf widget shows a PdfView that draws the tiles rendered from the package's PDF page, the page
 * (200 x 100 points) scaled to fit the square view: its upper half is the page, its lower half stays empty.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class PdfPageTest {

    companion object {
        /**
         * A minimal PDF whose page is 200 by 100 points, so fitting its 2:1 shape into the square
         * view takes the full width and only half the height.
         */
        private val PDF = """
            %PDF-1.4
            1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj
            2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj
            3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >> endobj
            trailer << /Root 1 0 R >>
            %%EOF
        """.trimIndent()

        @get:ClassRule
        @JvmStatic
        val issue = TestIssue.served(
            """<stage id="stage-1" width="100" height="100">
                 <scene id="scene-a"><pdf id="page" x="0" y="0" width="100" height="100" contentURL="page.pdf"/></scene>
               </stage>""",
            mapOf("page.pdf" to PDF)
        )
    }

    @Test
    fun pdfViewDrawsTheRenderedPage() {
        val activity = TestIssue.open()
        val view = TestIssue.views(activity.window.decorView).filterIsInstance<PdfView>().single()
        // Same size as the view, so bitmap coordinates are view coordinates.
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Three rounds of drawing and settling, then a final draw to capture the tiles that have
        // arrived.
        repeat(3) {
            view.draw(Canvas(drawn))
            AppStart.settle(activity, 500)
        }
        view.draw(Canvas(drawn))

        // For example, a view 100 high is sampled at y = 25, inside the page, and at y = 75 below
        // it.
        assertEquals(ShadowPdfRenderer.PAGE_COLOR, drawn.getPixel(view.width / 2, view.height / 4))
        assertNotEquals(ShadowPdfRenderer.PAGE_COLOR, drawn.getPixel(view.width / 2, view.height * 3 / 4))
    }
}
