/*
 * Presents the device's storages as a drop-down preference and makes the chosen one the active
 * storage. The dependencies are injected when the superclass constructor calls createAdapter,
 * before the init block uses them. The init block blocks the constructing thread until the first
 * storage list has loaded. Each attach reloads that list on a background dispatcher and applies it
 * to the adapter on the main thread. Setting a value persists it and then selects the matching
 * storage in the background.
 */
package com.raltalor.purple.android.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.preference.DropDownPreference
import androidx.preference.R
import com.raltalor.purple.android.ConfigProvider as HasPurpleActivityComponent
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.config.SettingsStore
import content.storage.ContentManager
import content.storage.DownloadableIssueService
import javax.inject.Inject
import com.raltalor.purple.android.content.manager.database.StorageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mu.KLogging
import resources.PreferenceResources
import settings.SettingsKey
import util.ContextUtils

class StoragePreference
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.dropdownPreferenceStyle,
        defStyleRes: Int = 0,
    ) : DropDownPreference(context, attrs, defStyleAttr, defStyleRes) {
        // These four fields are filled in by injectDependencies inside createAdapter, so they must
        // not be read before the superclass constructor has finished.
        @Inject
        lateinit var settingsManager: SettingsStore

        @Inject
        lateinit var settingsManagerDataStore: SettingsManagerDataStore

        @Inject
        lateinit var contentManager: ContentManager

        @Inject
        lateinit var downloadableIssueService: DownloadableIssueService

        // Assigned in createAdapter; getEntries, getEntryValues and updateAdapter all read its
        // items.
        private lateinit var storagesAdapter: StoragesAdapter

        // A supervisor job means one failed launch does not cancel the others.
        private val job = SupervisorJob()

        private val scope = job.scopeWithDispatcher(Dispatchers.Default)

        init {
            setPreferenceDataStore(settingsManagerDataStore)
            setLayoutResource(PreferenceResources.storagePreference)
            // Blocking here makes the first storage list available before the constructor returns,
            // which setDefaultValue below relies on.
            runBlocking {
                updateAdapter(
                    flowOf(contentManager.getStorages())
                        .storageUsageInfo(contentManager, downloadableIssueService)
                        .first(),
                )
            }
            // the storage used while none is chosen: shown as the value, so that the drop-down has nothing to change
            setDefaultValue(storagesAdapter.items.firstOrNull { it.storage.type == StorageType.INTERNAL }?.storage?.id)
        }

        override fun onAttached() {
            super.onAttached()
            // Reloads the storages on every attach and hops to Main only to change the adapter.
            scope.launch {
                flowOf(contentManager.getStorages())
                    .storageUsageInfo(contentManager, downloadableIssueService)
                    .onEach { items ->
                        withContext(Dispatchers.Main) { updateAdapter(items) }
                    }.flowOn(Dispatchers.Default)
                    .collect()
            }
        }

        override fun onDetached() {
            // Cancelling only the children keeps the job active, so a later onAttached can launch
            // again in the same scope.
            job.cancelChildren()
            super.onDetached()
        }

        // Labels and values are both the storage id, so the chosen label is stored as that id.
        override fun getEntries(): Array<CharSequence> = storagesAdapter.items.map { it.storage.id }.toTypedArray()

        override fun getEntryValues(): Array<CharSequence> = storagesAdapter.items.map { it.storage.id }.toTypedArray()

        override fun setValue(value: String?) {
            super.setValue(value)

            // A null value is only persisted and never selects a storage.
            if (value != null) {
                scope.launch {
                    // An id with no matching storage ends the coroutine without selecting
                    // anything.
                    val storage = contentManager.findStorage(value) ?: return@launch

                    val migrationNeeded = contentManager.selectStorage(storage)

                    // When selectStorage returns true, the SettingsKey.storage flag is reset to
                    // false.
                    if (migrationNeeded) {
                        settingsManager.setBooleanRes(SettingsKey.storage, false)
                    }
                }
            }
        }

        override fun createAdapter(): StoragesAdapter {
            // DropDownPreference calls this from its constructor, so injection happens here,
            // before the init block.
            injectDependencies(context)
            storagesAdapter = StoragesAdapter(context)
            return storagesAdapter
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun updateAdapter(storageUsageInfos: List<StorageUsageInfo>) {
            // Replaces the whole list rather than merging it, so removed storages disappear.
            storagesAdapter.clear()
            storagesAdapter.addAll(storageUsageInfos)
            storagesAdapter.notifyDataSetChanged()
        }

        private fun injectDependencies(context: Context) {
            val baseActivity = ContextUtils.getActivity(context)
            // The context must resolve to an activity that is a ConfigProvider; any other context
            // throws.
            if (baseActivity is HasPurpleActivityComponent) {
                baseActivity.config.inject(this)
            } else {
                throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
            }
        }

        companion object : KLogging()
    }
