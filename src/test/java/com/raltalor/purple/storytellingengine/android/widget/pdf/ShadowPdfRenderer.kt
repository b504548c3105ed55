/*
 * Robolectric shadows for PdfRenderer and its Page that share one list of page sizes. The
 * renderer's constructor reads the whole descriptor once and fills pageSizes, and each Page shadow
 * copies its own pair from that list when it is opened. The renderer must therefore be constructed
 * before any page is opened. getPageCount, openPage and render all depend on that one list.
 */
package com.raltalor.purple.storytellingengine.android.widget.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Android's PdfRenderer for Robolectric, which has no native pdfium: the pages are the PDF's `/Type /Page` objects,
 * each as large as its `/MediaBox`, and a page renders as a [PAGE_COLOR] rectangle of its size through the transform.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {

    @RealObject
    private lateinit var renderer: PdfRenderer

    /**
     * Public so that ShadowPage can read it through Shadow.extract; only the constructor sets it,
     * so a read before construction throws UninitializedPropertyAccessException.
     */
    lateinit var pageSizes: List<Pair<Int, Int>>

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = ParcelFileDescriptor.AutoCloseInputStream(input).use { String(it.readBytes(), Charsets.US_ASCII) }
        // Each chunk before an "endobj" that holds `/Type /Page`, but not `/Pages` (the `(?!s)`),
        // gives one page sized by its MediaBox corners, truncated after subtraction: [0 0 612 792]
        // gives 612 to 792, and [10 20 100.5 200] gives 90 to 180. A page chunk without a MediaBox
        // fails on `!!`, and one with fewer than four numbers fails in the destructuring.
        pageSizes = text.split("endobj").filter { Regex("/Type\\s*/Page\\b(?!s)").containsMatchIn(it) }.map { page ->
            val (x0, y0, x1, y1) = Regex("/MediaBox\\s*\\[([^]]*)]").find(page)!!.groupValues[1].trim().split(Regex("\\s+")).map { it.toFloat() }
            (x1 - x0).toInt() to (y1 - y0).toInt()
        }
    }

    @Implementation
    protected fun getPageCount(): Int = pageSizes.size

    /**
     * Shadow.newInstance invokes Page's (PdfRenderer, int) constructor, which
     * ShadowPage.__constructor__ intercepts; the index is not checked here, so an out-of-range one
     * fails there with IndexOutOfBoundsException.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = Shadow.newInstance(
        PdfRenderer.Page::class.java, arrayOf(PdfRenderer::class.java, Int::class.javaPrimitiveType!!), arrayOf(renderer, index)
    )

    @Implementation
    protected fun close() {
    }

    @Implements(PdfRenderer.Page::class)
    class ShadowPage {
        private var size = 0 to 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            size = Shadow.extract<ShadowPdfRenderer>(renderer).pageSizes[index]
        }

        @Implementation
        protected fun getWidth(): Int = size.first

        @Implementation
        protected fun getHeight(): Int = size.second

        /**
         * renderMode is ignored, so print and display modes draw the same.
         */
        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            Canvas(destination).apply {
                // The clip is applied before the transform, so destClip is in bitmap pixels while
                // the rectangle below is in page units.
                destClip?.let { clipRect(it) }
                transform?.let { concat(it) }
                // The rectangle is in page coordinates, so the transform places it: a 100 x 200
                // page scaled by 0.5 and moved by (10, 0) fills x 10..60, y 0..100 of the bitmap.
                drawRect(0f, 0f, size.first.toFloat(), size.second.toFloat(), Paint().apply { color = PAGE_COLOR })
            }
        }

        @Implementation
        protected fun close() {
        }
    }

    companion object {
        val PAGE_COLOR = Color.BLUE
    }
}
