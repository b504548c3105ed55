// Stand-in for com.shockwave.pdfium.PdfDocument (pdfium-android, whose native library does not load on the JVM):
// an open PDF document, rendered through Android's own android.graphics.pdf.PdfRenderer.
package com.shockwave.pdfium;

import android.graphics.pdf.PdfRenderer;

public class PdfDocument {

    final PdfRenderer renderer;

    PdfDocument(PdfRenderer renderer) {
        this.renderer = renderer;
    }
}
