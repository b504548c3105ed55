/*
 * Applies the ActionBarConfig supplied by a host to the fragment's activity, both on demand and
 * whenever the fragment's child back stack becomes empty. register and unregister add and remove
 * the delegate as a back stack listener on the child fragment manager, so the caller pairs them
 * with the fragment's lifecycle. applyActionBar and refreshActionBar both run the same update.
 */
package com.raltalor.purple.android.ui

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.raltalor.purple.android.ActionBarHost
import com.raltalor.purple.android.menu.AppMenuHost
import mu.KLogging

class ActionBarDelegate(private val fragment: Fragment, private val actionBarDelegateHost: ActionBarDelegateHost) :
    FragmentManager.OnBackStackChangedListener {

    interface ActionBarDelegateHost {
        fun getActionBarConfig(): ActionBarConfig? = null
    }

    /**
     * savedInstanceState is not used; only the listener is added.
     */
    fun register(savedInstanceState: Bundle?) {
        fragment.childFragmentManager.addOnBackStackChangedListener(this)
    }

    fun unregister() {
        fragment.childFragmentManager.removeOnBackStackChangedListener(this)
    }

    fun applyActionBar() {
        updateActionBar()
    }

    fun refreshActionBar() {
        updateActionBar()
    }

    /**
     * Only an empty child back stack triggers an update, so popping the last child fragment
     * reapplies this fragment's config, while going from two entries to one, or pushing a child,
     * leaves the bar alone.
     */
    override fun onBackStackChanged() {
        val backStackEntryCount: Int = fragment.childFragmentManager.backStackEntryCount
        if (backStackEntryCount == 0) {
            updateActionBar()
        }
    }

    /**
     * Does nothing when the host returns no config or the fragment has no activity; an activity
     * implementing both host interfaces gets both sets of changes.
     */
    private fun updateActionBar() {
        actionBarDelegateHost.getActionBarConfig()?.let { config ->
            logger.debug { "Got config: $config" }
            fragment.activity?.let { activity ->
                if (activity is ActionBarHost) {
                    if (config.showActionBar) {
                        activity.setOverlayActionBar(config.overlayActionBar)
                        // The second argument is the inverse of centeredActionBarLogo.
                        activity.setActionBarLogo(config.showActionBarLogo, !config.centeredActionBarLogo)
                        activity.showActionBar()
                        activity.setActionBarTitle(config.actionBarTitle)
                    } else {
                        activity.hideActionBar()
                    }
                    if (config.showStatusBar) {
                        activity.showStatusBar()
                    } else {
                        activity.hideStatusBar()
                    }
                }
                if (activity is AppMenuHost) {
                    if (config.lockAppMenu) {
                        activity.refresh()
                    } else {
                        activity.show()
                    }
                    if (config.showActionBarBackButton) {
                        activity.clear()
                    } else {
                        activity.hide()
                    }
                }
            }
        }
    }

    private companion object : KLogging()
}

/**
 * Shows the string [title] in the action bar of the fragment's activity.
 */
fun Fragment.setActionBarTitle(@StringRes title: Int) {
    (activity as? ActionBarHost)?.setActionBarTitle(getString(title))
}
