package com.raltalor.purple.android.content

import java.io.IOException

/**
 * A download failed; [cause] says why.
 */
class DownloadException(cause: Throwable) : IOException(cause.message, cause)
