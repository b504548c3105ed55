/*
 * Base screen fragment. onAttach injects before the framework attach. onCreate builds and
 * registers an ActionBarDelegate, onStart applies it, a configuration change refreshes it and
 * onDestroy unregisters it. Subclasses may return their own view from onCreateCustomView instead
 * of using the constructor's layout, with matching created and destroyed hooks.
 */
package com.raltalor.purple.android.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ConfigProvider
import com.raltalor.purple.android.tracking.TrackingManager

/**
 * A screen of the main activity: injected by the activity's [AppComponent] when it is attached, it shows the
 * layout [contentLayoutId] (or the view of [onCreateCustomView]) and applies its [ActionBarConfig] to the activity
 * through an [ActionBarDelegate].
 */
abstract class ComponentFragment(@LayoutRes contentLayoutId: Int = 0) :
    Fragment(contentLayoutId),
    ActionBarDelegate.ActionBarDelegateHost {

    /**
     * Lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var trackingManager: TrackingManager

    private lateinit var actionBarDelegate: ActionBarDelegate

    protected abstract fun injectComponent(component: AppComponent)

    /**
     * Returning null falls back to Fragment's own view creation, which inflates the constructor's
     * layout id and gives no view when that id is 0.
     */
    open fun onCreateCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        null

    open fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    open fun onCustomViewDestroyed() {
    }

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so the fields are set before any later lifecycle step
        // reads them. The host activity must implement ConfigProvider, or the cast throws
        // ClassCastException.
        injectComponent((requireActivity() as ConfigProvider).config)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBarDelegate = ActionBarDelegate(this, this)
        actionBarDelegate.register(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateCustomView(inflater, container, savedInstanceState)
            ?: super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCustomViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the activity's action bar shows this screen's config again when
        // the screen comes back.
        actionBarDelegate.applyActionBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after super, so the action bar follows the new configuration.
        actionBarDelegate.refreshActionBar()
    }

    override fun onDestroyView() {
        // The subclass hook runs before super.onDestroyView, while the view still exists.
        onCustomViewDestroyed()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate and runs before super.onDestroy.
        actionBarDelegate.unregister()
        super.onDestroy()
    }
}
