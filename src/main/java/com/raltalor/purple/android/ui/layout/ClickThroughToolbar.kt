package com.raltalor.purple.android.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.appbar.MaterialToolbar

/**
 * The app menu's toolbar. While it overlays the content ([setClickThrough]), touches that none of its buttons take
 * go on to the content below instead of ending at the toolbar.
 */
class ClickThroughToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {

    private var clickThrough = false

    fun setClickThrough(clickThrough: Boolean) {
        this.clickThrough = clickThrough
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = !clickThrough && super.onTouchEvent(event)
}
