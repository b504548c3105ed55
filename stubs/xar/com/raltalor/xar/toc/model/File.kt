// Stand-in for the table of contents model of the maker's XAR library (com.raltalor.xar.toc.model).
package com.raltalor.xar.toc.model

class File {
    var id: String = ""
    var name: String? = null
    var type: Type? = null
    var data: Data? = null
    var children: List<File> = emptyList()
}
