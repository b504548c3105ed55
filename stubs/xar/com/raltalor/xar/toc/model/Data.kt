// Stand-in for the table of contents model of the maker's XAR library (com.raltalor.xar.toc.model).
package com.raltalor.xar.toc.model

class Data {
    /** Number of bytes stored in the heap. */
    var length: Long = 0
    /** Position of the stored bytes, relative to the start of the heap. */
    var offset: Long = 0
    /** Number of bytes once extracted. */
    var size: Long = 0
    var encoding: Encoding = Encoding.NONE
    var archivedChecksum: SimpleChecksum? = null
    var extractedChecksum: SimpleChecksum? = null
}
