/*
 * Checksum algorithms a stored checksum may use, with NONE meaning none.
 */
package com.raltalor.purple.android.content.manager.database

enum class ChecksumType {
    NONE,
    MD5,
    SHA1,
    SHA256
}
