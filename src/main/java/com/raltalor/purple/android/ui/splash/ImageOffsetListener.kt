package com.raltalor.purple.android.ui.splash

import android.os.Build
import android.view.View
import android.widget.ImageView

/**
 * Below Android 12, shifts the image by half the difference between the top and bottom system insets.
 * Removes itself once the view is attached to a window.
 */
class ImageOffsetListener internal constructor(private val imageView: ImageView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The image is moved only below Android 12; from Android 12 on, it is left where it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val windowInsets = view.rootWindowInsets
            val statusBarHeight = windowInsets.systemWindowInsetTop
            val navigationBarHeight = windowInsets.systemWindowInsetBottom
            // Example: status bar 24 px and navigation bar 48 px give an offset of -24, so
            // translationY is 12 and the image moves down.
            val hardwareOffset = statusBarHeight - navigationBarHeight
            imageView.translationY = -hardwareOffset.toFloat() / 2f
        }
        // The listener stays registered through layouts that happen while the view is detached.
        if (view.isAttachedToWindow) {
            view.removeOnLayoutChangeListener(this)
        }
    }
}
