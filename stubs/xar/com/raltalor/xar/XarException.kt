// Stand-in for the maker's XAR library (com.raltalor.xar): an archive that cannot be read or does not verify.
package com.raltalor.xar

import java.io.IOException

class XarException(message: String, cause: Throwable? = null) : IOException(message, cause)
