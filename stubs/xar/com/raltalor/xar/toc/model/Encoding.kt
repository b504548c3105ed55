// Stand-in for the table of contents model of the maker's XAR library (com.raltalor.xar.toc.model).
package com.raltalor.xar.toc.model

enum class Encoding {
    NONE,
    GZIP,
    BZIP2
}
