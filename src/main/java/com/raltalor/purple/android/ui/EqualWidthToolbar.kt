/*
 * Lets Toolbar lay out as usual, then stretches its first ActionMenuView across the padded width
 * and centres each visible item in a slot of equal width.
 */
package com.raltalor.purple.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children

/**
 * A toolbar that spreads its menu items over its whole width, each in a slot of the same width (the in-app
 * browser's bottom bar).
 */
class EqualWidthToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val menuView = children.filterIsInstance<ActionMenuView>().firstOrNull() ?: return
        val width = r - l - paddingLeft - paddingRight
        menuView.layout(paddingLeft, menuView.top, paddingLeft + width, menuView.bottom)
        val items = menuView.children.filter { it.visibility != View.GONE }.toList()
        // Returns before the division, so a menu with no visible items never divides by zero.
        if (items.isEmpty()) return
        // Uses integer division. With width 1000 and 3 items each slot is 333, and item 1 with
        // measured width 100 starts at 333 + (333 - 100) / 2 = 449. The leftover pixel stays
        // unused at the right.
        val slotWidth = width / items.size
        items.forEachIndexed { index, item ->
            val left = index * slotWidth + (slotWidth - item.measuredWidth) / 2
            item.layout(left, item.top, left + item.measuredWidth, item.bottom)
        }
    }
}
