package com.raltalor.purple.android.commons.network

import java.io.IOException

/** A request needs the network, but the device is offline. */
class OfflineException(message: String? = null) : IOException(message)
