/*
 * Turns a lifecycle flow into a flow of Resume sync reasons, checking on each upstream event
 * whether a catalog sync is due.
 */
package com.raltalor.purple.android.kiosk

import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every lifecycle event of [flow] to a [DefaultKioskManager.SyncReason.Resume].
 */
class DefaultKioskManagerStartListeningForCatalogChangesInlinedMapClosure5(
    private val flow: Flow<LifecycleState>,
    private val manager: DefaultKioskManager
) : Flow<DefaultKioskManager.SyncReason.Resume> {

    override suspend fun collect(collector: FlowCollector<DefaultKioskManager.SyncReason.Resume>) {
        flow.collect {
            // The lifecycle value itself is ignored, and isCatalogSyncDue runs when each event
            // arrives, so every Resume reflects the manager's state at that moment.
            collector.emit(DefaultKioskManager.SyncReason.Resume(manager.isCatalogSyncDue()))
        }
    }
}
