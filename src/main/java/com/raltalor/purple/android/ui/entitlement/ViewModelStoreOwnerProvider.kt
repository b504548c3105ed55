/*
 * Calls the wrapped producer on each invocation, so the store owner is never cached here.
 */
package com.raltalor.purple.android.ui.entitlement

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(private val ownerProducer: () -> @JvmSuppressWildcards ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
