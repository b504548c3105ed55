package com.raltalor.purple.android.status

/** The outcome of the app status ("app guard") check. */
enum class AppGuardResponseCode {
    OK,
    FORBIDDEN,
    UPDATE_REQUIRED,
    LOCALE_CHANGED,
    OFFLINE,
    UNKNOWN
}
