// Stand-in for the maker's XAR library (com.raltalor.xar): a XAR archive read from a local file.
package com.raltalor.xar

import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.Channels

class FileXarSource(private val file: File) : XarSource() {

    override fun read(offset: Long, length: Long): InputStream {
        val channel = RandomAccessFile(file, "r").channel.position(offset)
        return object : java.io.FilterInputStream(Channels.newInputStream(channel)) {
            private var remaining = length

            override fun read(): Int = if (remaining <= 0) -1 else super.read().also { if (it >= 0) remaining-- }

            override fun read(b: ByteArray, off: Int, len: Int): Int {
                if (remaining <= 0) return -1
                return super.read(b, off, minOf(len.toLong(), remaining).toInt()).also { if (it > 0) remaining -= it }
            }
        }
    }

    override fun toString(): String = "FileXarSource($file)"
}
