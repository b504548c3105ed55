// Stand-in for com.shockwave.pdfium.PdfiumCore (pdfium-android, whose native library does not load on the JVM):
// opens PDF documents and renders (parts of) their pages into bitmaps with Android's own
// android.graphics.pdf.PdfRenderer, which renders one page at a time.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fileDescriptor) throws IOException {
        // the renderer owns (and closes) the descriptor it is given; the caller closes its own
        return new PdfDocument(new PdfRenderer(ParcelFileDescriptor.dup(fileDescriptor.getFileDescriptor())));
    }

    public long openPage(PdfDocument document, int pageIndex) {
        return pageIndex >= 0 && pageIndex < document.renderer.getPageCount() ? pageIndex : -1L;
    }

    public int getPageWidthPoint(PdfDocument document, int pageIndex) {
        synchronized (document) {
            try (PdfRenderer.Page page = document.renderer.openPage(pageIndex)) {
                return page.getWidth();
            }
        }
    }

    public int getPageHeightPoint(PdfDocument document, int pageIndex) {
        synchronized (document) {
            try (PdfRenderer.Page page = document.renderer.openPage(pageIndex)) {
                return page.getHeight();
            }
        }
    }

    /**
     * Renders the page scaled to {@code drawSizeX} x {@code drawSizeY} with its top left corner at
     * ({@code startX}, {@code startY}) of the bitmap.
     */
    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnotations) {
        synchronized (document) {
            try (PdfRenderer.Page page = document.renderer.openPage(pageIndex)) {
                final Matrix transform = new Matrix();
                transform.setScale((float) drawSizeX / page.getWidth(), (float) drawSizeY / page.getHeight());
                transform.postTranslate(startX, startY);
                page.render(bitmap, null, transform, renderAnnotations
                        ? PdfRenderer.Page.RENDER_MODE_FOR_PRINT
                        : PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
        }
    }

    public void closeDocument(PdfDocument document) {
        document.renderer.close();
    }
}
