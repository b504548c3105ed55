/*
 * Adds a Long extension that hands byte-size formatting to ByteFormatter.
 */
package com.raltalor.purple.android.ui.settings

import utils.ByteFormatter

fun Long.formatBytes2(): String {
    return ByteFormatter.formatBytes(this)
}
