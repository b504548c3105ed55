/*
 * Resolves the host activity's view-model store on each call; requireActivity throws if the
 * fragment is detached.
 */
package com.raltalor.purple.android.ui.entitlement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
