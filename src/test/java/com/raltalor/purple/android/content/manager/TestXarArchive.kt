package com.raltalor.purple.android.content.manager

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.DeflaterOutputStream

/**
 * Writes a XAR archive for the tests: the 28-byte header, the zlib-compressed XML table of contents and the heap,
 * which starts with the SHA-1 of the compressed table of contents. Files are stored uncompressed with their SHA-1
 * checksums; [corrupt] names files whose stored bytes differ from the checksums the table of contents gives.
 */
object TestXarArchive {

    /**
     * target must have a parent path; a missing parent directory is created.
     */
    fun write(target: File, files: Map<String, String>, corrupt: Set<String> = emptySet()) {
        val heap = ByteArrayOutputStream()
        val entries = StringBuilder()
        // File data starts after the 20-byte SHA-1 that opens the heap. For example, two files of
        // 5 and 3 bytes get offsets 20 and 25.
        var offset = 20L
        var id = 1
        for ((name, text) in files) {
            // Lengths and offsets count UTF-8 bytes, not characters.
            val bytes = text.toByteArray()
            val sha1 = sha1(bytes).hex()
            entries.append("<file id=\"${id++}\"><name>$name</name><type>file</type><data>")
                .append("<length>${bytes.size}</length><offset>$offset</offset><size>${bytes.size}</size>")
                .append("<encoding style=\"application/octet-stream\"/>")
                .append("<archived-checksum style=\"sha1\">$sha1</archived-checksum>")
                .append("<extracted-checksum style=\"sha1\">$sha1</extracted-checksum>")
                .append("</data></file>")
            // Reversing only corrupts text that is not a palindrome. A one-byte or symmetric text
            // is stored unchanged and still matches its checksum.
            heap.write(if (name in corrupt) bytes.reversedArray() else bytes)
            offset += bytes.size
        }
        val toc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xar><toc>" +
            "<checksum style=\"sha1\"><offset>0</offset><size>20</size></checksum>$entries</toc></xar>"
        val tocBytes = toc.toByteArray()
        // use closes the deflater, which finishes the zlib stream before the bytes are taken.
        val compressed = ByteArrayOutputStream().also { out ->
            DeflaterOutputStream(out).use { it.write(tocBytes) }
        }.toByteArray()
        target.parentFile.mkdirs()
        DataOutputStream(target.outputStream()).use { out ->
            out.writeInt(0x78617221)
            // Header size: 4 + 2 + 2 + 8 + 8 + 4 = 28 bytes, exactly what is written here.
            out.writeShort(28)
            out.writeShort(1)
            // The compressed length comes before the uncompressed length of the table of contents.
            out.writeLong(compressed.size.toLong())
            out.writeLong(tocBytes.size.toLong())
            out.writeInt(1)
            out.write(compressed)
            // The checksum goes right after the table of contents, at heap offset 0, as the table
            // of contents declares.
            out.write(sha1(compressed))
            heap.writeTo(out)
        }
    }

    private fun sha1(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-1").digest(bytes)

    private fun ByteArray.hex(): String = joinToString("") { "%02x".format(it) }
}
