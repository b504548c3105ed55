package com.raltalor.purple.android.ui.settings

import formatting.ByteFormatter

fun Long.formatBytes2(): String {
    return ByteFormatter.formatBytes(this)
}
