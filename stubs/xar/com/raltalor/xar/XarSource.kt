// Stand-in for the maker's XAR library (com.raltalor.xar): reads a XAR archive (header, zlib-compressed XML table of
// contents, heap) and verifies the checksum of the table of contents against the one stored in the heap.
package com.raltalor.xar

import com.raltalor.xar.toc.model.ChecksumAlgorithm
import com.raltalor.xar.toc.model.File
import com.raltalor.xar.toc.model.Type
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.InflaterInputStream

abstract class XarSource {

    var customParser: XarTocParser? = null

    private var heapStart: Long = 0

    /** All files and directories of the archive, read on first use. */
    val entries: List<XarEntry> by lazy { readEntries() }

    /** Opens [length] bytes of the archive from [offset]. */
    protected abstract fun read(offset: Long, length: Long): InputStream

    internal fun readHeap(offset: Long, length: Long): InputStream = read(heapStart + offset, length)

    private fun readEntries(): List<XarEntry> = try {
        val header = DataInputStream(read(0, HEADER_SIZE.toLong())).use { input ->
            if (input.readInt() != MAGIC) throw XarException("Not a XAR archive")
            val headerSize = input.readUnsignedShort()
            input.readUnsignedShort()
            Header(headerSize, input.readLong(), input.readLong(), input.readInt())
        }
        heapStart = header.size + header.tocLength
        val toc = read(header.size.toLong(), header.tocLength).use { it.readBytes() }
        verifyToc(toc, header.checksumAlgorithm)
        val parser = customParser ?: throw XarException("No parser for the table of contents")
        val files = InflaterInputStream(ByteArrayInputStream(toc)).use { parser.parse(it) }.files
        buildList { files.forEach { addEntries(it, "") } }
    } catch (e: XarException) {
        throw e
    } catch (e: Exception) {
        throw XarException("Could not read the table of contents: ${e.message}", e)
    }

    private fun verifyToc(toc: ByteArray, checksumAlgorithm: Int) {
        val algorithm = when (checksumAlgorithm) {
            0 -> ChecksumAlgorithm.NONE
            1 -> ChecksumAlgorithm.SHA1
            2 -> ChecksumAlgorithm.MD5
            else -> throw XarException("Unsupported checksum algorithm $checksumAlgorithm")
        }
        val digestName = algorithm.digestName ?: return
        val actual = MessageDigest.getInstance(digestName).digest(toc)
        val stored = readHeap(0, actual.size.toLong()).use { it.readBytes() }
        if (!actual.contentEquals(stored)) {
            throw XarException("The checksum of the table of contents does not match")
        }
    }

    private fun MutableList<XarEntry>.addEntries(file: File, parent: String) {
        val path = parent + file.name
        val isDirectory = file.type == Type.DIRECTORY
        add(XarEntry(this@XarSource, path, isDirectory, file.data))
        file.children.forEach { addEntries(it, "$path/") }
    }

    private class Header(val size: Int, val tocLength: Long, val tocExtractedLength: Long, val checksumAlgorithm: Int)

    private companion object {
        const val MAGIC = 0x78617221
        const val HEADER_SIZE = 28
    }
}
