/*
 * Base class for preference screens that keeps an action bar delegate in step with the fragment
 * lifecycle and gives the list a fixed settings background color. The delegate is created and
 * registered in onCreate, applied in onStart, refreshed on configuration changes and unregistered
 * in onDestroy before the superclass runs.
 */
package com.raltalor.purple.android.ui.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceFragmentCompat
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ActionBarDelegate
import common.AppColors

abstract class BaseSettingsFragment : PreferenceFragmentCompat(), ActionBarDelegate.ActionBarDelegateHost {

    /**
     * Set only in onCreate, so touching it in any earlier callback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var actionBarDelegate: ActionBarDelegate

    override fun getActionBarConfig() = ActionBarConfig(true)

    override fun onStart() {
        super.onStart()
        actionBarDelegate.applyActionBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        actionBarDelegate.refreshActionBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBarDelegate = ActionBarDelegate(this, this)
        actionBarDelegate.register(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Colors the view returned by the superclass, which holds the preference list.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), AppColors.settingsBackground))
        return view
    }

    override fun onDestroy() {
        actionBarDelegate.unregister()
        super.onDestroy()
    }
}
