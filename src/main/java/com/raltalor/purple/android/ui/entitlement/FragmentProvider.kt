/*
 * Always returns the same fragment it was built with.
 */
package com.raltalor.purple.android.ui.entitlement

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
