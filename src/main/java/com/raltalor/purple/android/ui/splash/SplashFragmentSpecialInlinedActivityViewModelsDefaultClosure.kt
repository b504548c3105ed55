package com.raltalor.purple.android.ui.splash

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of the fragment's host activity.
 */
class SplashFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The fragment must be attached when this runs, or requireActivity throws.
        return fragment.requireActivity().viewModelStore
    }
}
