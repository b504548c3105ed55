/*
 * Hands an already-rendered PDF file to the Android print framework. onLayout describes a document
 * named after the issue with an unknown page count, and onWrite copies the file's bytes unchanged
 * into the descriptor the framework supplies. Both methods check the cancellation signal and
 * report their outcome through the given callback.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileOutputStream
import mu.KLogging

class PdfPrintDocumentAdapter(
    private val issueName: String,
    private val file: File
) : PrintDocumentAdapter() {

    companion object : KLogging()

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }

        val info = PrintDocumentInfo.Builder(issueName)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
            .build()

        /**
         * The second argument tells the framework whether the layout changed, and any difference
         * in attributes counts as a change.
         */
        callback.onLayoutFinished(info, oldAttributes != newAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        try {
            FileOutputStream(destination.fileDescriptor).use { output ->
                file.inputStream().use { input ->
                    cancellationSignal.throwIfCanceled()
                    input.copyTo(output)
                }
            }

            // This is checked again after the copy, so a cancel that arrives during the copy is
            // reported as cancelled rather than finished.
            cancellationSignal.throwIfCanceled()
            // The whole file is written whatever ranges were requested, so the result claims all
            // pages.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))

        } catch (e: OperationCanceledException) {
            callback.onWriteCancelled()
        } catch (e: Exception) {
            // Any other error, such as an I/O failure opening or copying the file, ends the write
            // as failed with its message.
            callback.onWriteFailed(e.message)
            logger().error(e) { "Could not write: ${e.localizedMessage}" }
        }
    }
}
