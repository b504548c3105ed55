/*
 * Builds a ToC model from a XAR table-of-contents XML stream using an Android pull parser. parse
 * expects a xar root holding a toc element, and readToC gathers the top-level file entries.
 * readFile recurses into nested file elements and hands data blocks to readData, which uses the
 * encoding and checksum helpers. All helpers share one parser whose position moves forward as each
 * element is consumed. Unrecognised type, encoding or checksum values stop parsing with
 * IllegalStateException via error.
 */
package com.raltalor.purple.android.content.manager

import android.util.Xml
import com.raltalor.purple.android.content.readTags
import com.raltalor.purple.android.content.getAttribute
import com.raltalor.purple.android.content.parseStream
import com.raltalor.purple.android.content.readTag
import com.raltalor.xar.XarTocParser
import com.raltalor.xar.toc.model.ChecksumAlgorithm
import com.raltalor.xar.toc.model.Data
import com.raltalor.xar.toc.model.Encoding
import com.raltalor.xar.toc.model.File
import com.raltalor.xar.toc.model.SimpleChecksum
import com.raltalor.xar.toc.model.ToC
import com.raltalor.xar.toc.model.Type
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.util.Date

internal class PurpleXarTocParser : XarTocParser {

    private fun readToC(parser: XmlPullParser): ToC {
        val toc = ToC()
        val files = mutableListOf<File>()

        parser.readTags {
            when (it) {
                "file" -> files += readFile(parser)
            }
        }
        // The creation time is the moment of parsing, not a value read from the XML.
        toc.creationTime = Date()
        toc.files = files

        return toc
    }

    private fun readFile(parser: XmlPullParser): File {
        val file = File()
        val children = mutableListOf<File>()
        // The id is read while the parser still sits on the file start tag, and a missing id fails
        // with IllegalArgumentException.
        file.id = requireNotNull(parser.getAttribute("id"))

        parser.readTags {
            when (it) {
                "data" -> file.data = readData(parser)
                "name" -> file.name = parser.nextText()
                "type" -> file.type = parseType(parser.nextText())
                "file" -> children += readFile(parser)
            }
        }
        file.children = children

        return file
    }

    private fun readData(parser: XmlPullParser): Data {
        val data = Data()

        // Numeric fields go through toLong, so a non-numeric value throws NumberFormatException,
        // and tags with no branch here leave the Data field as constructed.
        parser.readTags {
            when (it) {
                "length" -> data.length = parser.nextText().toLong()
                "offset" -> data.offset = parser.nextText().toLong()
                "size" -> data.size = parser.nextText().toLong()
                "encoding" -> data.encoding = parseEncoding(requireNotNull(parser.getAttribute("style")))
                "archived-checksum" -> data.archivedChecksum = parseChecksum(parser)
                "extracted-checksum" -> data.extractedChecksum = parseChecksum(parser)
            }
        }

        return data
    }

    private fun parseEncoding(value: String): Encoding {
        // Both bzip media types map to BZIP2, while any other style, such as application/x-xz,
        // ends parsing with an error.
        return when (value) {
            "application/octet-stream" -> Encoding.NONE
            "application/x-bzip" -> Encoding.BZIP2
            "application/x-bzip2" -> Encoding.BZIP2
            "application/x-gzip" -> Encoding.GZIP
            else -> error("unsupported encoding '$value'")
        }
    }

    private fun parseType(value: String): Type {
        return when (value) {
            "file" -> Type.FILE
            "directory" -> Type.DIRECTORY
            else -> error("unsupported file type '$value'")
        }
    }

    private fun parseChecksum(parser: XmlPullParser): SimpleChecksum {
        val checksum = SimpleChecksum()

        // The style attribute must be read before nextText, which moves the parser to the end tag
        // where attributes are no longer available.
        checksum.style = parseChecksumAlgorithm(requireNotNull(parser.getAttribute("style")))
        checksum.value = parser.nextText()

        return checksum
    }

    private fun parseChecksumAlgorithm(value: String): ChecksumAlgorithm {
        // Matching is case-insensitive, so sha1 and SHA1 both give SHA1.
        return when (value.uppercase()) {
            "SHA1" -> ChecksumAlgorithm.SHA1
            "MD5" -> ChecksumAlgorithm.MD5
            "NONE" -> ChecksumAlgorithm.NONE
            else -> error("unsupported checksum algorithm '$value'")
        }
    }

    override fun parse(inputStream: InputStream): ToC {
        val parser = Xml.newPullParser()
        return parser.parseStream(inputStream) {
            nextTag()
            readTag("xar") {
                nextTag()
                // The trailing nextTag moves from the toc end tag toward the closing xar tag.
                readTag("toc") { readToC(this) }.also { nextTag() }
            }
        }
    }
}
