package com.raltalor.purple.android.config

/**
 * Possible platforms in which the app can run.
 */
enum class AppPlatform {
    /**
     * Constants are lowercase, so name() and valueOf() use lowercase strings.
     */
    android, kindle
}
