/*
 * An IOException whose message is optional and defaults to null.
 */
package com.raltalor.purple.android.content

import java.io.IOException

class NotEnoughFreeSpaceException(message: String? = null) : IOException(message)
