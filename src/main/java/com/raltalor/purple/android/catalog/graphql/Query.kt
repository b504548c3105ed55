package com.raltalor.purple.android.catalog.graphql

import kotlinx.coroutines.sync.Mutex
import logging.Logger2
import logging.LoggerFactory2

internal val logger: Logger2 = LoggerFactory2.getLogger {}

internal val mutex = Mutex()
