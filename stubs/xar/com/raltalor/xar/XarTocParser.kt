// Stand-in for the maker's XAR library (com.raltalor.xar): parses the XML table of contents of an archive.
package com.raltalor.xar

import com.raltalor.xar.toc.model.ToC
import java.io.InputStream

interface XarTocParser {
    fun parse(inputStream: InputStream): ToC
}
