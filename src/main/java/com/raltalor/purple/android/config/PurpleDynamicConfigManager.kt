/*
 * Keeps a key-to-string map parsed from the resource file config.json in a state flow and answers
 * lookups from it. Loads run on the IO dispatcher when the resource store reports a change or the
 * system locale changes. Init registers both triggers but starts no load itself. Until a load
 * finishes, the state is null, lookup returns null for every key, and waitForLoad suspends.
 */
package com.raltalor.purple.android.config

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.resources.ResourceStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import json.JsonAdapters
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import mu.KLogging
import util.DispatcherProvider

class PurpleDynamicConfigManager(
    private val application: Application,
    private val appResourcesManager: PurpleAppResourcesManager,
    private val dispatcherProvider: DispatcherProvider
) : StringLookup, ResourceStore.Listener {

    private val jsonParser: Moshi by lazy {
        Moshi.Builder()
            .add(JsonAdapters())
            .build()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private val jsonAdapter by lazy {
        jsonParser.adapter<Map<String, String>>().nullSafe()
    }

    /**
     * SupervisorJob keeps the scope usable if one launched load fails.
     */
    private val scope = SupervisorJob().scopeWithDispatcher(dispatcherProvider.io)

    private val configState = MutableStateFlow<Map<String, String>?>(null)

    init {
        appResourcesManager.addListener(this)
        registerLocaleChangeListener()
    }

    private fun loadConfig() {
        scope.launch {
            try {
                val configFile = appResourcesManager.getFile("config.json")
                // A missing file or a JSON null both give an empty map, never null, so waitForLoad
                // still completes.
                val result = if (configFile != null) {
                    val content = configFile.readText()
                    val map = jsonAdapter.fromJson(content)

                    map ?: mapOf()
                } else {
                    mapOf()
                }
                // When loads overlap, whichever finishes last sets the state.
                configState.value = result
            } catch (error: Exception) {
                logger.error(error) { "Error loading dynamic config: ${error.message}" }
            }
        }
    }

    private fun registerLocaleChangeListener() {
        application.registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    logger.info { "Locale changed, reloading config" }
                    loadConfig()
                }
            },
            IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        )
    }

    override fun lookup(key: String): String? {
        return configState.value?.get(key)
    }

    override fun onChanged(changed: Boolean) {
        if (changed) {
            loadConfig()
        }
    }

    suspend fun waitForLoad() {
        // Completes on the first non-null value, which is the current one if a load has already
        // finished.
        configState.filter { it != null }.take(1).map { }.collect()
    }

    companion object : KLogging()
}
