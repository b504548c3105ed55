/*
 * Hosts the navigation drawer, toolbar and status bar handling for activities built on one
 * inflated AppMenuBinding layout, and routes internal action URLs to drawer, share and
 * privacy-manager actions. onCreate inflates the binding and resolves the NavController.
 * onContentChanged then builds the drawer toggle before setting up the toolbar, because
 * setupToolbar syncs that toggle. The drawer's lock mode, set by show and refresh, and the
 * indicatorEnabled flag, set by hide and clear, together decide in updateDrawerIndicator whether
 * the toolbar shows the drawer icon or an up arrow. The activity is registered as an action URL
 * handler from onStart to onStop, and a main-thread handler carries the delayed re-hiding of the
 * system UI while the status bar is hidden.
 */
package com.raltalor.purple.android.ui

import app.analytics.events.ShareEvent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.annotation.CallSuper
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import color.ColorTools
import com.google.android.material.appbar.AppBarLayout
import com.raltalor.purple.android.ActionBarHost
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.menu.AppMenuHost
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager
import databinding.AppMenuBinding
import app.deeplink.InternalUrlPatterns
import dialog.DialogResultListener
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mu.KLogging
import navigation.AppIcons
import navigation.AppIds
import app.navigation.DialogStrings
import app.navigation.NavigationDirections
import config.AppBoolResources
import resources.AppColorResources
import resources.AppIdResources
import sharing.ShareIntentFactory
import app.analytics.events.DrawerOpenedEvent

/**
 * PurpleBaseActivity to implement Drawer related ui. It splits ui into toolbar, drawer, coordinator and shadow.
 */
abstract class PurpleAppMenuBaseActivity :
    PurpleBaseActivity(),
    AppMenuHost,
    ActionBarHost,
    ActionUrlHandler,
    DialogResultListener {
    /**
     * Assigned in onCreate. Members that touch the drawer, toolbar, coordinator or status bar
     * helper read it, so they must not run before onCreate.
     */
    lateinit var binding: AppMenuBinding

    /**
     * Provides the current interaction state with respect to drawer.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * Read only by share, so it must be set before a share action URL is handled.
     */
    lateinit var sharingManager: SharingManager

    /**
     * Queried once, when supportedActionUrls is first read, so it has to be set before the
     * activity registers as a handler in onStart.
     */
    lateinit var consentManagementPlatformFactory: ConsentManagementPlatformFactory

    /**
     * Provides the current state of whether the device is a tablet or not
     */
    var isTabletLayout = false
        /**
         * Set in onCreate from a boolean resource. When true, the toggle's syncState calls are
         * skipped and a fixed navigation icon is used.
         */
        private set

    /**
     * Provides application's navigation state.
     */
    lateinit var navController: NavController

    /**
     * Provides the state of whether to show drawer indicator at home or not
     */
    private var indicatorEnabled = true

    /**
     * Bound to the main looper so posted system UI changes run on the UI thread. showStatusBar
     * clears every pending callback on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built on first access only, so the share and consent flags are read once. Later changes to
     * either setting do not alter the list, and this class never updates the state flow after
     * creating it.
     */
    private val supportedActionUrlsLazy = lazy {
        val urlPatterns = mutableListOf(
            InternalUrlPatterns.menuOpen,
            InternalUrlPatterns.menuClose,
            InternalUrlPatterns.menuToggle
        )
        // For example, with sharing enabled and no custom consent platform loaded, the list holds
        // five patterns: three menu patterns and two share patterns.
        if (appConfigurationManager.isShareEnabled) {
            urlPatterns.add(InternalUrlPatterns.shareAppOrIssue)
            urlPatterns.add(InternalUrlPatterns.shareAppOrIssueOrPage)
        }

        if (consentManagementPlatformFactory.isCustomPlatformLoaded()) {
            urlPatterns.add(InternalUrlPatterns.privacyManagerOpen)
        }
        MutableStateFlow<List<Pattern>>(urlPatterns)
    }

    override val supportedActionUrls: StateFlow<List<Pattern>>
        get() = supportedActionUrlsLazy.value

    /**
     * Runs on the main dispatcher because each branch touches views or navigation. All six
     * matchers are built up front and tested in a fixed order: share, open, close, toggle, privacy
     * manager. The first match decides the result, and false means no pattern matched or the
     * matched action changed nothing.
     */
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        return withContext(Dispatchers.Main) {
            val url = actionUrl.uri.toString()
            val matcherActionMenuOpen =
                InternalUrlPatterns.menuOpen.matcher(url)
            val matcherActionMenuClose =
                InternalUrlPatterns.menuClose.matcher(url)
            val matcherActionMenuToggle =
                InternalUrlPatterns.menuToggle.matcher(url)
            val matcherActionPrivacyManagerOpen =
                InternalUrlPatterns.privacyManagerOpen.matcher(url)
            val matcherShareAppOrIssue = InternalUrlPatterns.shareAppOrIssue.matcher(url)
            val matcherShareAppOrIssueOrPage = InternalUrlPatterns.shareAppOrIssueOrPage.matcher(url)
            // Share URLs are also checked against the current isShareEnabled value. With sharing
            // off, a share URL falls through to the other patterns and yields false unless one of
            // them matches.
            if ((matcherShareAppOrIssue.matches() || matcherShareAppOrIssueOrPage.matches())
                && appConfigurationManager.isShareEnabled
            ) {
                share()
                return@withContext true
            }
            if (matcherActionMenuOpen.matches()) {
                return@withContext openDrawerIfClosed()
            }
            if (matcherActionMenuClose.matches()) {
                // Reading isEnabled closes the drawer when it is visible, so this branch closes it
                // and reports true. It reports false when the drawer was already hidden.
                return@withContext isEnabled
            }
            if (matcherActionMenuToggle.matches()) {
                return@withContext toggleDrawer()
            }
            // Navigates with the activity's NavController and reports the URL as handled.
            if (matcherActionPrivacyManagerOpen.matches()) {
                navController.navigate(NavigationDirections.actionPrivacyManager())
                return@withContext true
            }
            return@withContext false
        }
    }

    /**
     * Static helpers take the views or the activity as arguments, since the companion object has
     * no access to instance state.
     */
    companion object : KLogging() {
        private fun hideSystemUiInitially(decorView: View) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        /**
         * Re-applies fullscreen two seconds after each system UI visibility change. It posts on
         * the activity's main-thread handler so that showStatusBar can cancel it.
         */
        private fun scheduleHideSystemUi(
            activity: PurpleAppMenuBaseActivity,
            decorView: View,
            visibility: Int,
        ) {
            activity.handler.postDelayed({ hideSystemUi(decorView) }, 2000L)
        }

        private fun hideSystemUi(decorView: View) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        /**
         * Applies the offset as elevation in pixels. setOverlayActionBar passes 4 dp converted to
         * pixels.
         */
        private fun setAppBarOffset(
            appBarLayout: AppBarLayout,
            offset: Int,
        ) {
            ViewCompat.setElevation(appBarLayout, offset.toFloat())
        }

        private fun resetAppBarOffset(appBarLayout: AppBarLayout) {
            ViewCompat.setElevation(appBarLayout, 0f)
        }
    }

    /**
     * Does nothing when the sharing manager returns no text. Otherwise it starts the share intent
     * and then records a ShareEvent.
     */
    private fun share() {
        sharingManager.getAppShareText()?.let {
            startActivity(ShareIntentFactory.create(it, this))
            trackingManager.trackAction(ShareEvent())
        }
    }

    /**
     * Locks the drawer closed and updates the drawer indicator.
     */
    @CallSuper
    override fun refresh() {
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
        // With the drawer locked closed, updateDrawerIndicator treats it as disabled, so the
        // drawer icon is hidden and home acts as up.
        updateDrawerIndicator()
    }

    /**
     * Updates drawer indicator based on drawerEnabled and [indicatorEnabled] value.
     */
    protected open fun updateDrawerIndicator() {
        // Worked cases: unlocked with the flag true gives the drawer icon and home enabled.
        // Unlocked with the flag false gives no icon and home disabled. Locked gives no icon and
        // home enabled as up, whatever the flag.
        val drawerEnabled = binding.drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED
        // This local shadows the field, so the next-but-one line reaches the field through this.
        val indicatorEnabled = drawerEnabled && indicatorEnabled
        drawerToggle?.setDrawerIndicatorEnabled(indicatorEnabled)
        supportActionBar?.setDisplayHomeAsUpEnabled(!drawerEnabled || this.indicatorEnabled)
    }

    /**
     * Reading this closes the start drawer when it is visible and returns true. It returns false
     * and changes nothing when the drawer is hidden. toggleDrawer and handleActionUrl rely on that
     * side effect.
     */
    override val isEnabled: Boolean
        get() {
            val drawer = binding.drawer
            val hasDrawer = drawer.isDrawerVisible(GravityCompat.START)
            return if (hasDrawer) {
                drawer.closeDrawer(GravityCompat.START)
                true
            } else {
                false
            }
        }

    override fun setActionBarTitle(title: String?) {
        binding.toolbar.title = title
    }

    /**
     * Hides the drawer icon and leaves the lock mode alone. With the drawer unlocked, this also
     * disables the home button, as traced in updateDrawerIndicator.
     */
    override fun clear() {
        indicatorEnabled = false
        updateDrawerIndicator()
    }

    /**
     * Overlay mode makes the toolbar transparent and click-through, removes the scrolling behavior
     * so content can sit under the app bar, and drops elevation, shadow and scrim. The other mode
     * restores the scrolling behavior, the toolbar background color, 4 dp elevation and the scrim.
     */
    override fun setOverlayActionBar(toolbarOverlayEnabled: Boolean) {
        val toolbar = binding.toolbar
        val appBarLayout = binding.layoutAppbar
        val coordinatorLayoutLayoutParams = binding.coordinator.layoutParams as CoordinatorLayout.LayoutParams
        toolbar.setClickThrough(toolbarOverlayEnabled)
        if (toolbarOverlayEnabled) {
            // Elevation changes go through post on the app bar, so they run after the work already
            // queued for it.
            appBarLayout.post {
                resetAppBarOffset(appBarLayout)
            }
            coordinatorLayoutLayoutParams.behavior = null
            binding.shadow.visibility = View.GONE
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            binding.statusBarHelper.disableScrim()
            binding.drawer.setStatusBarBackground(ColorDrawable(Color.TRANSPARENT))
            binding.drawer.invalidate()
        } else {
            // 4 dp in pixels, truncated: a density of 2.5 gives 10 and a density of 1.5 gives 6.
            val offset = (4 * resources.displayMetrics.density).toInt()
            appBarLayout.post {
                setAppBarOffset(appBarLayout, offset)
            }
            coordinatorLayoutLayoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
            toolbar.setBackgroundColor(
                ColorTools.withAlpha(
                    ContextCompat.getColor(this, AppColorResources.toolbarBackground),
                    1f
                )
            )
            binding.statusBarHelper.enableScrim()
        }
    }

    /**
     * The coordinator's behavior is cleared only when an action bar exists. Without the scrolling
     * behavior, the content is no longer laid out below the hidden bar.
     */
    override fun hideActionBar() {
        supportActionBar?.let {
            it.hide()
            val params = binding.coordinator.layoutParams
            if (params is androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
                params.behavior = null
            }
        }
    }

    /**
     * Fullscreen is first applied in a post on the main handler. Each later visibility change,
     * such as the bars being swiped in, schedules fullscreen again after two seconds, until
     * showStatusBar removes the listener and pending callbacks.
     */
    override fun hideStatusBar() {
        binding.statusBarHelper.disableScrim()
        val decorView = window?.decorView
        decorView?.apply {
            this@PurpleAppMenuBaseActivity.handler.post {
                hideSystemUiInitially(this)
            }
            setOnSystemUiVisibilityChangeListener { visibility ->
                scheduleHideSystemUi(this@PurpleAppMenuBaseActivity, this, visibility)
            }
        }
    }

    override fun setActionBarLogo(showLogo: Boolean, leftAligned: Boolean) {
        updateLogo(showLogo, leftAligned)
    }

    /**
     * Toggle drawer through binding. If drawer is open collapse it if not open it.
     */
    open fun toggleDrawer(): Boolean {
        // Closing goes through the isEnabled getter's side effect and opening through
        // openDrawerIfClosed, so each branch reports true when it changes the drawer.
        val drawer = binding.drawer
        val isDrawerVisible = drawer.isDrawerVisible(GravityCompat.START)
        return if (isDrawerVisible) {
            isEnabled
        } else {
            openDrawerIfClosed()
        }
    }

    /**
     * Ignores the lock mode. Returns false when the start drawer is already visible, and true
     * after asking it to open.
     */
    open fun openDrawerIfClosed(): Boolean {
        val drawer = binding.drawer
        val isDrawerVisible = drawer.isDrawerVisible(GravityCompat.START)
        if (!isDrawerVisible) {
            drawer.openDrawer(GravityCompat.START)
            return true
        }
        return false
    }

    /**
     * Expects a view with the toolbar logo id inside the toolbar. Showing it sets its gravity to
     * left or horizontal center and clears the title so the two don't appear together. Hiding it
     * leaves the title as it is.
     */
    private fun updateLogo(
        show: Boolean,
        leftAligned: Boolean,
    ) {
        val toolbar = binding.toolbar
        val view = toolbar.findViewById<View>(AppIds.toolbarLogo)
        view.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            val params = view.layoutParams as androidx.appcompat.widget.Toolbar.LayoutParams
            params.gravity = if (leftAligned) Gravity.LEFT else Gravity.CENTER_HORIZONTAL
            view.layoutParams = params
            toolbar.title = null
        }
    }

    fun getToolbar(): Toolbar = binding.toolbar

    /**
     * Undoes hideStatusBar. The listener is removed first so that setting the bars visible cannot
     * schedule a re-hide, then all pending handler work, including queued fullscreen calls, is
     * dropped.
     */
    override fun showStatusBar() {
        binding.statusBarHelper.enableScrim()
        window?.decorView?.let {
            it.setOnSystemUiVisibilityChangeListener(null)
            handler.removeCallbacksAndMessages(null)
            it.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * Forwards dialog results only when kioskContext implements DialogResultListener; otherwise
     * the result is not passed on.
     */
    override fun onDialogFragmentDismiss(
        fragment: DialogFragment,
        resultCode: Int,
    ) {
        (kioskContext as? DialogResultListener)?.onDialogFragmentDismiss(fragment, resultCode)
    }

    /**
     * An unlocked, visible drawer is closed and the activity stays. Otherwise the default back
     * action runs, and for any transition other than NONE a fade-in enter animation and a
     * type-specific exit animation are applied.
     */
    protected fun finishWithTransition(transitionType: TransitionType) {
        val drawer = binding.drawer
        val drawerEnabled = drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED
        val drawerVisible = drawer.isDrawerVisible(GravityCompat.START)
        if (drawerEnabled && drawerVisible) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            // Calls the superclass directly, because this class's onBackPressed routes back here
            // and would recurse.
            super.onBackPressed()
            if (transitionType != TransitionType.NONE) {
                val exitTransition = ActivityUtils.getTransitionAnimation(transitionType)
                overridePendingTransition(android.R.anim.fade_in, exitTransition)
            }
        }
    }

    @CallSuper
    override fun show() {
        // Unlocking lets updateDrawerIndicator show the drawer icon, provided indicatorEnabled is
        // true.
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
        updateDrawerIndicator()
    }

    /**
     * Home opens the drawer only when the toggle exists and shows its indicator, the drawer is
     * unlocked and the drawer is closed. Every other case, including a null toggle before
     * onContentChanged, is treated as back.
     */
    protected fun handleHomeNavigation() {
        // Copied to a local so the null check smart-casts the mutable property.
        val drawerToggle = drawerToggle
        val drawerIndicatorEnabled = drawerToggle != null && drawerToggle.isDrawerIndicatorEnabled
        val drawer = binding.drawer
        val isDrawerEnabled = drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED
        val isDrawerVisible = drawer.isDrawerVisible(GravityCompat.START)
        if (drawerIndicatorEnabled && isDrawerEnabled && !isDrawerVisible) {
            drawer.openDrawer(GravityCompat.START)
        } else {
            // treat up as system back
            onBackPressed()
        }
    }

    /**
     * Uses no transition. Subclasses that want one can call finishWithTransition directly.
     */
    @CallSuper
    override fun onBackPressed() {
        finishWithTransition(TransitionType.NONE)
    }

    /**
     * Re-resolves the theme's action bar size, which may differ per configuration, and applies it
     * in pixels as the toolbar height.
     */
    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val toolbar = binding.toolbar
        val tv = TypedValue()
        theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
        val actionBarHeight = tv.getDimension(resources.displayMetrics).toInt()
        val lp = toolbar.layoutParams
        lp.height = actionBarHeight
        toolbar.layoutParams = lp
    }

    /**
     * setContentView in onCreate triggers this callback, so isTabletLayout is still false at that
     * point. The toggle is built first because setupToolbar syncs it.
     */
    @CallSuper
    override fun onContentChanged() {
        super.onContentChanged()
        setupDrawerToggle()
        setupToolbar()
    }

    @CallSuper
    protected fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // Starts with the logo hidden and left-aligned. The title display was turned off just
        // above.
        setActionBarLogo(false, true)
        if (!isTabletLayout) {
            drawerToggle?.syncState()
        }
    }

    /**
     * Turns the indicator flag back on after clear, without changing the lock mode.
     */
    @CallSuper
    override fun hide() {
        indicatorEnabled = true
        updateDrawerIndicator()
    }

    /**
     * Open and close events rebuild the options menu and, on phones, resync the toggle icon.
     * Opening also records a DrawerOpenedEvent.
     */
    @CallSuper
    protected fun setupDrawerToggle() {
        val drawer = binding.drawer
        drawerToggle =
            object : ActionBarDrawerToggle(
                this,
                drawer,
                DialogStrings.openDrawer,
                DialogStrings.closeDrawer,
            ) {
                override fun onDrawerOpened(drawerView: View) {
                    super.onDrawerOpened(drawerView)
                    invalidateOptionsMenu()
                    if (!isTabletLayout) {
                        this.syncState()
                    }
                    trackingManager.trackAction(DrawerOpenedEvent())
                }

                override fun onDrawerClosed(drawerView: View) {
                    super.onDrawerClosed(drawerView)
                    invalidateOptionsMenu()
                    if (!isTabletLayout) {
                        this.syncState()
                    }
                }
            }
        // The arrow drawable is tinted with the toolbar foreground color before the toggle is
        // attached as a drawer listener.
        drawerToggle?.let {
            val drawerArrowDrawable = it.drawerArrowDrawable
            drawerArrowDrawable.setColor(ContextCompat.getColor(this, AppColorResources.toolbarForeground))
            drawer.addDrawerListener(it)
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, because onContentChanged, triggered from
        // it, reads the drawer and toolbar through it.
        binding = AppMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUtils.applyStatusBarColor(this, Color.TRANSPARENT)

        // The cast throws if no fragment with that id exists or it is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(AppIds.navHostFragment)
        navController = (navHostFragment as NavHostFragment).navController
        isTabletLayout = resources.getBoolean(AppBoolResources.isTablet)

        val toolbar = binding.toolbar
        // Runs only when the toolbar already has a navigation icon. If the icon's drawable
        // callback is an ImageButton, it gets a fixed id. Then tablets swap in a fixed icon while
        // phones tint the existing one.
        if (toolbar.navigationIcon != null) {
            toolbar.navigationIcon?.callback?.let {
                if (it is ImageButton) {
                    it.id = AppIdResources.toolbarNavigationButton
                }
            }

            if (isTabletLayout) {
                toolbar.setNavigationIcon(AppIcons.navigationIcon)
            } else {
                toolbar.setNavigationIconTint(
                    ContextCompat.getColor(
                        this,
                        AppColorResources.toolbarForeground,
                    ),
                )
            }
        }
    }

    @CallSuper
    override fun onDestroy() {
        // Unregisters here as well as in onStop. It also clears the system UI listener so the
        // decor view no longer holds a lambda that captures this activity.
        actionUrlManager.removeActionUrlHandler(this)
        window?.decorView?.let {
            it.setOnSystemUiVisibilityChangeListener(null)
        }
        super.onDestroy()
    }

    /**
     * Only the home item is handled here; it goes through handleHomeNavigation and is consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            handleHomeNavigation()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Action URLs reach this activity only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        actionUrlManager.addActionUrlHandler(this)
    }

    override fun onStop() {
        actionUrlManager.removeActionUrlHandler(this)
        super.onStop()
    }

    override fun showActionBar() {
        supportActionBar?.show()
    }
}
