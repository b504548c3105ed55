// Stand-in for the table of contents model of the maker's XAR library (com.raltalor.xar.toc.model).
package com.raltalor.xar.toc.model

import java.util.Date

class ToC {
    var creationTime: Date? = null
    var files: List<File> = emptyList()
}
