/*
 * Gets the view-model store from a lazily held owner, resolving that owner on first use.
 */
package com.raltalor.purple.android.ui.entitlement

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class LazyViewModelStore(private val owner: Lazy<@JvmSuppressWildcards ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
