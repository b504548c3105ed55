package com.raltalor.purple.android.content

import java.io.FileNotFoundException

/** The server does not know the requested file (HTTP 400 or 404). */
class InvalidRequestException(message: String, cause: Throwable? = null) : FileNotFoundException(message) {
    init {
        initCause(cause)
    }
}
