package com.raltalor.purple.android.ui

import androidx.activity.OnBackPressedCallback

/** Lets [callback] handle the back presses again. */
fun enableCallback(callback: OnBackPressedCallback) {
    callback.isEnabled = true
}

/** Stops [callback] from handling back presses, so that they reach the next callback or the activity. */
fun disableCallback(callback: OnBackPressedCallback) {
    callback.isEnabled = false
}
