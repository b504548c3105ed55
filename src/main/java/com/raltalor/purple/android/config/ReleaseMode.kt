/*
 * Build modes parsed by name from a resource string; TEST marks preview apps.
 */
package com.raltalor.purple.android.config

enum class ReleaseMode {
    TEST,
    RELEASE
}
