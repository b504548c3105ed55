/*
 * Returns the fragment's arguments bundle, failing fast with IllegalStateException when the
 * fragment has no arguments.
 */
package com.raltalor.purple.android.ui.entitlement

import android.os.Bundle
import androidx.fragment.app.Fragment

private class FragmentArguments(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
