package com.raltalor.purple.android.ui.entitlement

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The owner is lazy, so it is resolved only when extras are first requested, not at construction.
 */
private class LazyCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<@JvmSuppressWildcards ViewModelStoreOwner>
) : () -> CreationExtras {
    @Suppress("DEPRECATION")
    override fun invoke(): CreationExtras {
        // Falls back to the owner's default extras, or to empty extras if it has none
        return extrasProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
