package com.raltalor.purple.android.content

import java.io.IOException

/** The server does not allow the download (HTTP 403). */
class ForbiddenException(cause: Throwable? = null) : IOException("Forbidden", cause)
