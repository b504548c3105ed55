/*
 * Supplies a fragment's arguments Bundle on demand, throwing IllegalStateException if the fragment
 * has no arguments.
 */
package com.raltalor.purple.android.ui.web

import android.os.Bundle
import androidx.fragment.app.Fragment

class WebFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
