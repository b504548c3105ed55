/*
 * Rewrites action URLs using regex mappings loaded from a JSON resource file. The constructor
 * registers it as a resource-store listener, and each onChanged call starts an IO coroutine that
 * clears the list, reads and parses the file with Moshi, and adds the parsed entries. map tries
 * the mappings in list order and returns a copy built from the first match. Load errors are logged
 * and reported, while a failing mapping is only logged.
 */
package com.raltalor.purple.android.actionurls

import android.net.Uri
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.commons.ktx.withName
import com.raltalor.purple.android.resources.ResourceStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import util.DispatcherProvider
import errors.ErrorReporter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mu.KLogging

/**
 * A mapper that creates new [ActionUrls][ActionUrl] based on a mapping configured in the resources.
 */
class ActionUrlMapper(
    private val appResourcesManager: ResourceStore,
    private val errorReporter: ErrorReporter,
    private val dispatcherProvider: DispatcherProvider
) : ResourceStore.Listener {

    init {
        appResourcesManager.addListener(this)
    }

    private val jsonParser = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @OptIn(ExperimentalStdlibApi::class)
    private val mappingsAdapter = jsonParser.adapter<List<ActionUrlMapping>>().nonNull()

    /**
     * A copy-on-write list lets map iterate while a reload clears and refills it, though map may
     * then see an empty or partial list.
     */
    val mappings = CopyOnWriteArrayList<ActionUrlMapping>()

    private val scope: CoroutineScope =
        SupervisorJob().scopeWithDispatcher(dispatcherProvider.io)
            .withName("ActionUrlMapper")

    private fun loadConfiguration() {
        scope.launch {
            try {
                // Clearing first means a missing file or a failed parse leaves no mappings at all.
                mappings.clear()
                val file = appResourcesManager.getFile(MANIFEST_FILE_NAME)
                if (file != null) {
                    checkNotNull(mappingsAdapter.fromJson(file.readText()))
                        .also {
                            logger.debug { "Loaded mappings: $it" }
                        }.let {
                            mappings.addAll(it)
                        }
                }
            } catch (e: Exception) {
                logger.error { "Error loading mapping: ${e.message}" }
                errorReporter.reportError(
                    ErrorReporter.ErrorEvent(
                        MANIFEST_FILE_NAME,
                        e
                    )
                )
            }
        }
    }

    // / ResourceStore.Listener

    override fun onChanged(changed: Boolean) {
        loadConfiguration()
    }

    fun map(actionUrl: ActionUrl): ActionUrl {
        val url = actionUrl.uri.toString()
        for (mapping in mappings) {
            try {
                // The pattern is compiled again on every call.
                val regEx = mapping.match.toRegex()
                val match = regEx.find(url)
                if (match != null) {
                    val newUrl = url.replace(regEx, mapping.replacement)
                    logger.debug { "Mapped '$url' to '$newUrl'" }
                    return actionUrl.copy(Uri.parse(newUrl))
                }
            } catch (e: Exception) {
                // An invalid pattern or replacement skips only this mapping.
                logger.error { "Could not map '$actionUrl' using mapping '$mapping': ${e.message}" }
            }
        }
        // The input comes back unchanged when no mapping matches or the list is empty.
        return actionUrl
    }

    companion object : KLogging() {
        private const val MANIFEST_FILE_NAME = "deeplink_mappings.json"
    }
}
