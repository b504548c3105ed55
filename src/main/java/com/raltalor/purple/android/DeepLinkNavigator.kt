package com.raltalor.purple.android

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.raltalor.purple.android.lifecycle.launchWhenResumed
import mu.KLogging

/**
 * Navigates for action urls and deep links, which may arrive from any thread and while the activity is not in the
 * foreground: the navigation runs on the main thread once the [LifecycleOwner] is resumed.
 */
object DeepLinkNavigator : KLogging() {

    /**
     * Navigates the [navController] with the [directions] once the [lifecycleOwner] is resumed.
     *
     * @return `false` if the current destination (or the graph) has no action for the [directions], `true` otherwise.
     */
    fun navigate(navController: NavController, lifecycleOwner: LifecycleOwner, directions: NavDirections): Boolean {
        val currentDestination = navController.currentDestination ?: navController.graph
        if (currentDestination.getAction(directions.actionId) == null) {
            logger.warn { "No destination for $directions from $currentDestination" }
            return false
        }
        lifecycleOwner.launchWhenResumed {
            navController.navigate(directions)
        }
        return true
    }
}
