/*
 * Static helpers for activities: one maps a transition type to an animation resource id, one opens
 * a URL in a Custom Tab tinted with the toolbar color and given intent flags, and one sets the
 * status bar from a scaled color. They keep no state besides a logger, so they can be called in
 * any order.
 */
package com.raltalor.purple.android.commons.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.annotation.AnimRes
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import color.ColorTools
import com.raltalor.purple.android.ui.TransitionType
import commons.AnimationResources
import commons.ColorResources
import mu.KotlinLogging

object ActivityUtils {

    private val logger = KotlinLogging.logger {}

    /**
     * Returns -1, which is not a valid resource id, when transitionType is null or has no branch
     * below.
     */
    @AnimRes
    fun getTransitionAnimation(transitionType: TransitionType?): Int {
        @AnimRes
        var animationId: Int = -1
        when (transitionType) {
            TransitionType.FADE -> {
                animationId = android.R.anim.fade_out
            }

            TransitionType.SLIDE_IN_LEFT -> {
                animationId = AnimationResources.slideInLeft
            }

            TransitionType.SLIDE_IN_TOP -> {
                animationId = AnimationResources.slideInTop
            }

            TransitionType.SLIDE_IN_RIGHT -> {
                animationId = AnimationResources.slideInRight
            }

            TransitionType.SLIDE_IN_BOTTOM -> {
                animationId = AnimationResources.slideInBottom
            }

            else -> {}
        }

        return animationId
    }

    /**
     * Returns true once launchUrl runs without throwing, and false only when no activity can
     * handle the intent. Each flag is OR-ed into the tab's intent before launch.
     */
    fun openExternalUrl(activity: Activity?, url: String?, vararg flags: Int): Boolean {
        return try {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(activity!!, ColorResources.toolbar))
                .setShowTitle(true)
                .build()

            if (flags.isNotEmpty()) {
                flags.forEach { flag ->
                    customTabsIntent.intent.addFlags(flag)
                }
            }

            customTabsIntent.launchUrl(activity, Uri.parse(url))
            true
        } catch (e: ActivityNotFoundException) {
            logger.debug { "Could not open url: ${e.message}" }
            false
        }
    }

    fun applyStatusBarColor(activity: Activity, @ColorInt baseColor: Int) {
        // The status bar gets baseColor with its brightness scaled by the factor 0.8f rather than
        // baseColor itself.
        val changedColor = ColorTools.scaleBrightness(baseColor, 0.8f)
        activity.window.statusBarColor = changedColor
    }
}
