/*
 * Buffers a stream and passes each count from the three-argument read, except the end-of-stream
 * -1, to the tracker's addBytes.
 */
package com.raltalor.purple.android.content.manager

import java.io.BufferedInputStream
import java.io.InputStream

class ProgressInputStream(
    input: InputStream,
    private val tachometer: ProgressTracker
) : BufferedInputStream(input) {

    private fun reportBytesRead(read: Int): Int {
        if (read == -1) {
            return read // End of stream, no bytes read
        }
        tachometer.addBytes(read.toLong())
        return read
    }

    @Synchronized
    override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).let {
        reportBytesRead(it)
    }
}
