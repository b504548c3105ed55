package com.raltalor.purple.android.commons.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt

/** Colour and tint helpers for toolbars and icons. */
object TintUtils {

    /** The [color] with its alpha multiplied by [factor]. */
    @JvmStatic
    fun adjustAlpha(color: Int, factor: Float): Int =
        ColorUtils.setAlphaComponent(color, (android.graphics.Color.alpha(color) * factor).roundToInt())

    /** A tinted copy of [drawable] in the colour [colorResId], blended with [mode]. */
    @JvmStatic
    fun tintDrawable(context: Context, drawable: Drawable, @ColorRes colorResId: Int, mode: PorterDuff.Mode): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also {
            DrawableCompat.setTintList(it, ContextCompat.getColorStateList(context, colorResId))
            DrawableCompat.setTintMode(it, mode)
        }
}
