package pdfwidget;

import android.graphics.Bitmap;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

/**
 * The overlay a PDF page shows while its content is locked (the reader must sign in or buy the issue): it renders
 * the preview image of the page that stands in for the page's tiles.
 */
public interface LoginResult {

    Bitmap renderPreview(PdfiumCore pdfiumCore, PdfDocument pdfDocument, String assetPath, int pageIndex, float width, float height);
}
