// Stand-in for the maker's XAR library (com.raltalor.xar): one file or directory of an archive.
package com.raltalor.xar

import com.raltalor.xar.toc.model.ChecksumAlgorithm
import com.raltalor.xar.toc.model.Data
import com.raltalor.xar.toc.model.Encoding
import java.io.FilterInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.InflaterInputStream

class XarEntry internal constructor(
    private val source: XarSource,
    /** Path of the entry inside the archive, directories separated by '/'. */
    val name: String,
    val isDirectory: Boolean,
    private val data: Data?
) {
    /** Extracted size in bytes. */
    val size: Long
        get() = data?.size ?: 0L

    /** Checksum of the extracted file, as the table of contents names it. */
    val checksum: String?
        get() = data?.extractedChecksum?.value

    val checksumAlgorithm: ChecksumAlgorithm?
        get() = data?.extractedChecksum?.style

    /**
     * Opens the extracted content of this entry. The archived and extracted checksums are verified when the
     * stream reaches its end; a mismatch throws [XarException].
     */
    fun getInputStream(): InputStream {
        val data = data ?: return InputStream.nullInputStream()
        val archived = VerifyingInputStream(source.readHeap(data.offset, data.length), data.archivedChecksum?.style, data.archivedChecksum?.value, "archived", name)
        val extracted = when (data.encoding) {
            Encoding.NONE -> archived
            Encoding.GZIP -> InflaterInputStream(archived)
            Encoding.BZIP2 -> throw XarException("Encoding ${data.encoding} of $name is not supported")
        }
        return VerifyingInputStream(extracted, data.extractedChecksum?.style, data.extractedChecksum?.value, "extracted", name)
    }

    override fun toString(): String = "XarEntry($name, size=$size)"

    private class VerifyingInputStream(
        input: InputStream,
        algorithm: ChecksumAlgorithm?,
        private val expected: String?,
        private val kind: String,
        private val name: String?
    ) : FilterInputStream(input) {
        private val digest = algorithm?.digestName?.takeIf { expected != null }?.let { MessageDigest.getInstance(it) }
        private var verified = digest == null

        override fun read(): Int {
            val b = super.read()
            if (b < 0) verify() else digest?.update(b.toByte())
            return b
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            val n = super.read(b, off, len)
            if (n < 0) verify() else digest?.update(b, off, n)
            return n
        }

        private fun verify() {
            if (verified) return
            verified = true
            val actual = digest!!.digest().joinToString("") { "%02x".format(it) }
            if (!actual.equals(expected, ignoreCase = true)) {
                throw XarException("The $kind checksum of $name does not match: expected $expected, got $actual")
            }
        }
    }
}
