/*
 * Supplies view-model creation extras from the given producer, falling back to the host activity's
 * default extras when no producer is given.
 */
package com.raltalor.purple.android.ui.entitlement

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    @Suppress("DEPRECATION")
    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is detached.
        return extrasProducer?.invoke()
            ?: return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
