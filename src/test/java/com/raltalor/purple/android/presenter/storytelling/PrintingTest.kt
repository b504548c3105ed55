/*
 * Tests PdfPrintDocumentAdapter through the print framework's callbacks. One test lays out and
 * writes an existing PDF, then compares the output with the source byte for byte. The other passes
 * a missing file and an already cancelled signal, and checks that the failure and cancel callbacks
 * fire. Each callback is an anonymous subclass that stores what it receives in a local var, so the
 * asserts hold only if the adapter calls back before onLayout or onWrite returns.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A PDF document of the issue is handed to the print framework page for page as it is. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class PrintingTest {

    /**
     * TemporaryFolder gives each test a fresh directory, so both tests can create "printed.pdf"
     * without clashing.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun pdfDocumentIsLaidOutAndWritten() {
        // The file holds only a PDF header and end marker and has no pages; the write check
        // compares raw bytes, so no real content is needed.
        val pdf = tmp.newFile("issue1.pdf").apply { writeBytes("%PDF-1.4\n%%EOF\n".toByteArray()) }
        val adapter = PdfPrintDocumentAdapter("May issue", pdf)

        var info: PrintDocumentInfo? = null
        // There are no old attributes here; the layout result must carry the title given to the
        // constructor as its name.
        adapter.onLayout(null, PrintAttributes.Builder().build(), CancellationSignal(),
            object : PrintDocumentAdapter.LayoutResultCallback() {
                override fun onLayoutFinished(result: PrintDocumentInfo, changed: Boolean) {
                    info = result
                }
            }, null)
        assertEquals("May issue", info!!.name)
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, info!!.contentType)

        val out = tmp.newFile("printed.pdf")
        var written: Array<out PageRange>? = null
        // use closes the descriptor once onWrite returns, so the bytes read at the end are only
        // those written during that call.
        ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_WRITE_ONLY).use { destination ->
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), destination, CancellationSignal(),
                object : PrintDocumentAdapter.WriteResultCallback() {
                    override fun onWriteFinished(pages: Array<out PageRange>) {
                        written = pages
                    }
                })
        }
        // The callback must report back exactly the ranges that were requested.
        assertArrayEquals(arrayOf(PageRange.ALL_PAGES), written)
        assertArrayEquals(pdf.readBytes(), out.readBytes())
    }

    @Test
    fun cancelledOrFailedWritesAreReported() {
        // This path is never created, so any attempt to read the source must fail.
        val adapter = PdfPrintDocumentAdapter("May issue", tmp.root.resolve("missing.pdf"))
        val out = tmp.newFile("printed.pdf")
        var failed = false
        var cancelled = false
        // Only onWriteFailed is overridden, so a call to onWriteFinished would leave failed false
        // and fail the test.
        ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_WRITE_ONLY).use { destination ->
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), destination, CancellationSignal(),
                object : PrintDocumentAdapter.WriteResultCallback() {
                    override fun onWriteFailed(error: CharSequence?) {
                        failed = true
                    }
                })
        }
        // The signal is cancelled before onLayout runs, so the adapter has to check it up front
        // and report onLayoutCancelled.
        val cancel = CancellationSignal().apply { cancel() }
        adapter.onLayout(null, null, cancel, object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutCancelled() {
                cancelled = true
            }
        }, null)
        assertTrue(failed)
        assertTrue(cancelled)
    }
}
