/*
 * Binds a menu adapter item to an inflated navigation item view. It sets the click listener, title
 * and checked state, subscribes the badge to a count flow in viewScope, and loads the icons in a
 * coroutine. Icon files are looked up in the resource store and decoded on the IO dispatcher. The
 * bitmaps are then combined into a state-list drawable: the active bitmap covers the pressed,
 * activated and selected states, and the regular bitmap covers every other state. Load errors are
 * logged and leave the icon partial or transparent, while errors while building or setting the
 * drawable hide the icon.
 */
package com.raltalor.purple.android.ui.menu

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltalor.purple.android.R
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.resources.ResourceStore
import fileutils.resolveLocalFile
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging

/**
 * Represents a slightly dynamic menu item, which includes a badge view and an update callback to
 * programmatically update the badge.
 */
class DynamicMenuItemHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    private val appMenuManager: AppMenuSource,
    private val appResourcesManager: ResourceStore,
    private val itemClickListener: View.OnClickListener
) : MenuItemViewHolder<MenuAdapterItem>(
    layoutInflater.inflate(
        R.layout.navigation_item_layout,
        parent,
        false
    )
) {

    companion object : KLogging() {

        /**
         * StateListDrawable uses the first state added that matches the view's state. The wildcard
         * matches any state, so it must be added after the specific states.
         */
        private val STATE_PRESSED: IntArray = intArrayOf(android.R.attr.state_pressed)
        private val STATE_ACTIVATED: IntArray = intArrayOf(android.R.attr.state_activated)
        private val STATE_SELECTED: IntArray = intArrayOf(android.R.attr.state_selected)
        private val STATE_ANY: IntArray = StateSet.WILD_CARD
    }

    /**
     * LazyThreadSafetyMode.NONE does no synchronization, so this is only read on the coroutine's
     * own thread.
     */
    private val context by lazy(LazyThreadSafetyMode.NONE) { itemView.context }

    /**
     * The actual typed view of what this view holder represents.
     */
    val menuItemView: AppMenuItemView = itemView as AppMenuItemView

    /**
     * With both bitmaps present, the result shows the active icon when pressed, activated or
     * selected, and the plain icon otherwise. If only the active bitmap exists, it covers all
     * states. If only the plain bitmap exists, it covers all states. With neither, the result is a
     * transparent color.
     */
    private fun createStateDrawable(
        iconBitmap: Bitmap?,
        activeIconBitmap: Bitmap?,
        resources: Resources
    ): Drawable {
        if (iconBitmap == null && activeIconBitmap == null) {
            return ColorDrawable(Color.TRANSPARENT)
        }
        val drawable = StateListDrawable()
        val activeDrawable = activeIconBitmap?.let {
            BitmapDrawable(resources, it).apply {
                // Bounds match the bitmap's pixel size, so the drawable keeps the decoded
                // dimensions.
                setBounds(0, 0, it.width, it.height)
            }
        }?.also {
            drawable.addState(STATE_PRESSED, it)
            drawable.addState(STATE_ACTIVATED, it)
            drawable.addState(STATE_SELECTED, it)
        }
        iconBitmap?.let {
            BitmapDrawable(resources, it).apply {
                setBounds(0, 0, it.width, it.height)
            }
        }?.also {
            drawable.addState(STATE_ANY, it)
        } ?: drawable.addState(STATE_ANY, activeDrawable)
        return drawable
    }

    override fun displayItem(item: MenuAdapterItem) {
        super.bind(item)

        itemView.setOnClickListener(itemClickListener)

        val menuItem = item.entry
        menuItemView.setCurrentMenuItem(item)
        menuItemView.setText(menuItem.title)
        menuItemView.setCheckable(true)
        menuItemView.setChecked(item.isChecked)
        // A null url is passed as an empty string. A null flow means there is no badge, so the
        // badge is hidden.
        val badgeFlow = appMenuManager.getBadgeCountForTargetUrl(item.entry.url.orEmpty())
        if (badgeFlow != null) {
            // Each emitted count updates the badge for as long as viewScope keeps the collection
            // running.
            badgeFlow
                .onEach { menuItemView.setBadge(it) }
                .launchIn(viewScope)
        } else {
            menuItemView.hideBadge()
        }

        val iconResourceName = menuItem.iconUrl
        // A null or blank icon name skips all loading and hides the icon.
        if (!iconResourceName.isNullOrBlank()) {
            viewScope.launch {
                try {
                    // These start as null so that a failed load still reaches createStateDrawable
                    // with whatever bitmaps did decode.
                    var iconBitmap: Bitmap? = null
                    var activeIconBitmap: Bitmap? = null

                    // This inner try covers only file lookup and decoding. A failure here is
                    // logged as a warning, and drawing continues.
                    try {
                        val activeIconResourceName = menuItem.activeIconUrl

                        // resolved before switching threads, the lazy context is not thread-safe
                        val context = this@DynamicMenuItemHolder.context
                        withContext(Dispatchers.IO) {
                            val iconFile = iconResourceName?.let {
                                appResourcesManager.getFile(
                                    it
                                )
                            }
                            val iconFilePath = resolveLocalFile(context, iconFile)
                            val activeIconFile = activeIconResourceName?.let {
                                appResourcesManager.getFile(
                                    it
                                )
                            }
                            val activeIconFilePath =
                                resolveLocalFile(context, activeIconFile)
                            iconFilePath?.let {
                                // BitmapFactory.decodeFile returns null when the file cannot be
                                // decoded, and that null flows into createStateDrawable.
                                iconBitmap = BitmapFactory.decodeFile(it.toString())
                            }
                            activeIconFilePath?.let {
                                activeIconBitmap = BitmapFactory.decodeFile(it.toString())
                            }
                        }
                    } catch (e: Exception) {
                        // Only the exception message is logged, without its stack trace.
                        logger.warn {
                            "Error loading icon for app menu entry: ${menuItem.title} cause: ${e.message}"
                        }
                    }

                    // This runs after withContext has returned, back on the coroutine's original
                    // dispatcher before the view is touched.
                    val resources = context.resources
                    val drawable = createStateDrawable(
                        iconBitmap,
                        activeIconBitmap,
                        resources
                    )
                    menuItemView.setIcon(drawable)
                } catch (e: Exception) {
                    // This outer catch handles failures while building or setting the drawable. It
                    // logs the full exception and hides the icon.
                    logger.error(e) { "Error displaying item: $menuItem" }
                    menuItemView.hideIcon()
                }
            }
        } else {
            menuItemView.hideIcon()
        }
    }
}
