package com.raltalor.purple.android.consent

/**
 * Emitted by a [ConsentManagementPlatform] when the user's consent changed.
 */
object ConsentChangeEvent
