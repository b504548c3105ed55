/*
 * Keeps a local copy of the app's resource files in step with the version the server announces,
 * and finds files in that copy by locale. update() runs on a private single-thread scope under a
 * mutex and calls updateLocked. updateLocked compares three values: the server's lastModified from
 * the app config, the installed one stored in preferences, and the one built into the app. From
 * these it picks a download, an extraction of a bundled asset zip, or no work at all, and then
 * reports the result to listeners. Every task copies a zip stream into filesDir, extracts it into
 * a temp directory and renames that to "resources". getFile then reads from that directory.
 */
package com.raltalor.purple.android.resources

import android.app.Application
import buildinfo.BuildConfig
import app.preferences.PreferenceStore
import com.raltalor.purple.android.AndroidResources
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.ktx.asyncAndAwait
import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.ResourcesConfig
import mu.KLogging
import zip.ZipExtractor
import util.DispatcherProvider
import device.LocaleProvider
import updates.UpdateResult
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Implements ResourceStore over the directory returned by getResourcesDirectory; listeners hear
 * about every update outcome, whether it succeeds or fails.
 */
class PurpleAppResourcesManager(
    private val application: Application,
    private val androidResources: AndroidResources,
    private val persistentDataService: PreferenceStore,
    private val configurationManager: AppConfigProvider,
    private val connectivityService: ConnectivityService,
    private val okHttpClient: OkHttpClient,
    private val localeProvider: LocaleProvider,
    private val dispatcherProvider: DispatcherProvider,
) : ResourceStore {
    companion object : KLogging()

    /**
     * Serialises updateLocked so two updates never write the same zip, temp and resources paths at
     * once. The single-thread dispatcher alone would not prevent this, because the tasks suspend
     * while they switch to the IO dispatcher.
     */
    private val mutex = Mutex()

    /**
     * Copy-on-write lets addListener run from other threads while a notification loop iterates.
     */
    private val listeners: MutableSet<ResourceStore.Listener> = CopyOnWriteArraySet()

    /**
     * A supervisor job keeps one failed update from cancelling the scope for later updates.
     */
    private val job = SupervisorJob()

    private val scope = job.scopeWithDispatcher(dispatcherProvider.newSingleThreadDispatcher("PurpleAppResourcesManager"))

    private suspend fun downloadLatestResources(
        resourcesConfig: ResourcesConfig,
    ): UpdateResult {
        logger().debug { "Downloading latest resources" }
        val task =
            DownloadResourcesTask(application, androidResources, dispatcherProvider, resourcesConfig, okHttpClient)
        /**
         * The download task is the only one that records the server's lastModified. After it
         * succeeds, the next update finds server equal to installed and does nothing.
         */
        val result = task.call()

        logger().debug(result.exception(), PurpleAppResourcesManagerDownloadLatestResourcesClosure3(result))
        if (result.isSuccess()) {
            persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", resourcesConfig.lastModified)
        }
        return result
    }

    /**
     * Unpacks the default_resources.zip asset. On success it stores the build-configured
     * lastModified rather than the server's. For example, with server 0 and configured 500,
     * preferences hold 500; because the server-0 check comes first, every later update with server
     * 0 extracts the defaults again.
     */
    private suspend fun extractDefaultResources(): UpdateResult {
        val resourcesTask = DefaultResourcesTask(application, androidResources, dispatcherProvider)
        val result = resourcesTask.call()
        if (result.isSuccess()) {
            persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", getConfiguredLastModified())
        }
        return result
    }

    /**
     * Unpacks the bundled resources.zip asset and records the build-configured lastModified, which
     * updateLocked only uses when it equals the server value.
     */
    private suspend fun extractShippedResources(): UpdateResult {
        logger().debug { "Extracting shipped resources" }
        val resourcesTask = BundledResourcesTask(application, androidResources, dispatcherProvider)
        val result = resourcesTask.call()
        if (result.isSuccess()) {
            persistentDataService.putLong("DYNAMIC_RESOURCES_LAST_MODIFIED", getConfiguredLastModified())
        }
        return result
    }

    private fun isResourceDirectory(file: File): Boolean = file.isDirectory

    /**
     * Looks up a string resource whose id comes from BuildConfig and parses it; a non-numeric
     * value throws NumberFormatException.
     */
    private fun getConfiguredLastModified(): Long = androidResources.getString(BuildConfig.RESOURCES_LAST_MODIFIED).toLong()

    /**
     * Checks the asset root for the same file name that BundledResourcesTask opens.
     */
    private fun hasBundledResourcesZip(): Boolean {
        return androidResources.listAssets("").contains("resources.zip")
    }

    /**
     * Returns the result unchanged, so that every branch of updateLocked can end with a single
     * "return notify(...)".
     */
    private fun notify(
        result: UpdateResult,
        initialUpdate: Boolean,
    ): UpdateResult {
        if (result.isSuccess()) {
            logger().debug { "Resources updated successfully" }
            notifyChanged(initialUpdate)
        } else {
            logger().debug(PurpleAppResourcesManagerNotifyClosure1x2(result))
            notifyError(result.exception())
        }
        return result
    }

    private fun notifyError(e: Exception) {
        // Iterates over a HashSet snapshot, so a listener added during a callback is not called in
        // this round.
        for (listener in HashSet(listeners)) {
            listener.onError(e)
        }
    }

    private fun notifyChanged(initialUpdate: Boolean) {
        for (listener in HashSet(listeners)) {
            listener.onChanged(initialUpdate)
        }
    }

    @SuppressWarnings("LongMethod")
    private suspend fun updateLocked(initialUpdate: Boolean): UpdateResult {
        // -1 is the marker for "nothing installed yet"; successful tasks never store it.
        val installedLastModified = persistentDataService.getLong("DYNAMIC_RESOURCES_LAST_MODIFIED", -1L)
        val configuredLastModified = getConfiguredLastModified()
        val bundledResourcesZip = hasBundledResourcesZip()
        if (connectivityService.isConnected()) {
            // online case
            val resourcesConfig = configurationManager.appConfig?.resourcesConfig
            if (resourcesConfig != null) {
                val serverLastModified = resourcesConfig.lastModified
                if (serverLastModified == 0L) {
                    logger().debug { "Server resources have no lastModified, extracting default resources" }
                    val result = extractDefaultResources()
                    return notify(result, initialUpdate)
                } else if (serverLastModified != installedLastModified) {
                    logger().debug(
                        PurpleAppResourcesManagerUpdateLockedResultClosure3(serverLastModified, installedLastModified),
                    )
                    // The shipped zip replaces the download only when its built-in version is
                    // exactly the one the server asks for.
                    if (bundledResourcesZip && serverLastModified == configuredLastModified) {
                        logger().debug(PurpleAppResourcesManagerUpdateLockedResultClosure4(configuredLastModified))
                        return notify(extractShippedResources(), initialUpdate)
                    } else {
                        logger().debug { "Downloading resources from server" }
                        val result = downloadLatestResources(resourcesConfig)
                        // A failed download with resources already installed skips this block and
                        // continues to the success notification below.
                        if (!result.isSuccess() && installedLastModified == -1L) {
                            logger().debug { "Download failed and no resources are installed" }
                            if (bundledResourcesZip && serverLastModified != 0L) {
                                logger().debug(
                                    PurpleAppResourcesManagerUpdateLockedResultClosure7(configuredLastModified),
                                )
                                return notify(extractShippedResources(), initialUpdate)
                            } else {
                                logger().debug { "Extracting default resources" }
                                return notify(extractDefaultResources(), initialUpdate)
                            }
                        }
                    }
                    logger().debug { "Resources update finished" }
                    // Reached after a successful download, or after a failed one while older
                    // resources are still installed.
                    return notify(UpdateResult.success(), initialUpdate)
                } else {
                    // Resources are up to date
                    logger().debug { "Resources are up to date" }
                    return notify(UpdateResult.success(), initialUpdate)
                }
            } else {
                // Error: no app config
                logger().debug { "No app config available" }
                return notify(
                    UpdateResult.failure(Exception("No app config")),
                    initialUpdate,
                )
            }
        } else {
            // offline case
            val appConfig = configurationManager.appConfig
            if (appConfig != null) {
                val serverLastModified = appConfig.resourcesConfig.lastModified
                if (serverLastModified == 0L) {
                    logger().debug { "Server resources have no lastModified, extracting default resources" }
                    val result = extractDefaultResources()
                    return notify(result, initialUpdate)
                } else if (serverLastModified == installedLastModified) {
                    // Resources are up to date
                    logger().debug { "Resources are up to date" }
                    return notify(UpdateResult.success(), initialUpdate)
                } else {
                    logger().debug(
                        PurpleAppResourcesManagerUpdateLockedResultClosure13(
                            serverLastModified,
                            installedLastModified,
                        ),
                    )
                    // While offline, any installed version is kept, even one that differs from the
                    // server's.
                    if (installedLastModified != -1L) {
                        logger().debug { "Offline, keeping installed resources" }
                        return notify(UpdateResult.success(), initialUpdate)
                    } else if (bundledResourcesZip && serverLastModified == configuredLastModified) {
                        logger().debug(PurpleAppResourcesManagerUpdateLockedResultClosure15(configuredLastModified))
                        return notify(extractShippedResources(), initialUpdate)
                    } else {
                        logger().debug { "Offline and no resources are installed" }
                        return notify(
                            UpdateResult.failure(Exception("Need to download resources but we are offline")),
                            initialUpdate,
                        )
                    }
                }
            } else {
                // Error: no app config
                logger().debug { "No app config available" }
                return notify(
                    UpdateResult.failure(Exception("No app config")),
                    initialUpdate,
                )
            }
        }
    }

    override fun addListener(listener: ResourceStore.Listener) {
        listeners.add(listener)
    }

    @SuppressWarnings("ReturnCount")
    override fun getFile(fileName: String): File? {
        // A blank name would resolve to a locale directory itself rather than a file, so it is
        // rejected here; exists() throws the same way.
        if (fileName.isBlank()) {
            throw IllegalArgumentException("Invalid fileName provided")
        }

        val resourcesDirectory = getResourcesDirectory()

        // listFiles returns null when the directory is missing or cannot be read. Sorting orders
        // the directories by path, so the first language_region match in alphabetical order wins,
        // for example de_AT before de_DE for language "de".
        val directories = resourcesDirectory.listFiles(::isResourceDirectory) ?: emptyArray()
        directories.sort()

        val locale = localeProvider.getLocale()

        // Locale.toString gives names such as "de_DE", so the first file tried is
        // resources/de_DE/<fileName>.
        val localeDirectory = File(resourcesDirectory, locale.toString())
        val localeFile = File(localeDirectory, fileName)
        if (localeFile.exists()) {
            return localeFile
        }

        // now try the first part of the local as directory name
        val localeCodeDirectory = File(resourcesDirectory, locale.language)
        val localeCodeFile = File(localeCodeDirectory, fileName)
        if (localeCodeFile.exists()) {
            return localeCodeFile
        }
        // then try to find a locale directory of the pattern "language_region"
        val localeCodePattern = String.format(Locale.ENGLISH, "^%s_.+", locale.language)
        val pattern = Pattern.compile(localeCodePattern)
        for (directory in directories) {
            val filename = directory.name
            val countryFile = File(directory, fileName)
            val matcher = pattern.matcher(filename)
            if (matcher.matches() && countryFile.exists()) {
                return countryFile
            }
        }

        // Did not find locale, get file from default directory
        val defaultDirectory = File(resourcesDirectory, "default")
        val defaultFile = File(defaultDirectory, fileName)

        // Falls back to resources/default/<fileName>; null means no directory holds the file.
        return if (!defaultFile.exists()) null else defaultFile
    }

    override fun exists(fileName: String): Boolean = getFile(fileName) != null

    /**
     * Update the resources of this application to match the server state.
     *
     * @param initialUpdate Whether this is the initial resources update
     */
    suspend fun update(initialUpdate: Boolean): UpdateResult {
        // Runs on the manager's own scope, and the caller suspends until that run finishes and
        // returns its result.
        return scope.asyncAndAwait {
            logger().debug { "Waiting for resources update lock" }
            mutex.withLock {
                logger().debug { "Acquired resources update lock" }
                updateLocked(initialUpdate)
            }
        }
    }

    /**
     * @return The directory containing the resources
     */
    fun getResourcesDirectory(): File = File(application.filesDir, "resources")

    @Suppress("UnnecessaryAbstractClass")
    private abstract class BaseUpdateResourcesTask(
        private val application: Application,
        private val androidResources: AndroidResources,
        private val dispatcherProvider: DispatcherProvider,
    ) {
        // Runs on the IO dispatcher because it does blocking file work and, for downloads, a
        // blocking network call. Only an IOException becomes a failure result; any other exception
        // propagates out of call().
        suspend fun call(): UpdateResult =
            withContext(dispatcherProvider.io) {
                return@withContext try {
                    val resourcesDir = application.filesDir
                    // Every task writes to this same zip path, overwriting the previous archive.
                    val zipFile = File(resourcesDir, "resources.zip")
                    val resourcesTmp = File(resourcesDir, "resources_temp")
                    zipFile.outputStream().use { output ->
                        openStream().use { stream ->
                            stream.copyTo(output)
                        }
                    }

                    // A leftover temp directory from an earlier run is removed first, because
                    // mkdirs returns false if the directory already exists.
                    if (resourcesTmp.exists() && !resourcesTmp.deleteRecursively()) {
                        throw IOException("Old resources could not be deleted")
                    }

                    if (!resourcesTmp.mkdirs()) {
                        throw IOException("Could not create temp resourcesDir")
                    }

                    // Extracting into the temp directory first leaves the live resources untouched
                    // if extraction throws.
                    val zipExtractor = ZipExtractor(zipFile)
                    zipExtractor.extractTo(resourcesTmp.absolutePath)

                    val resources = File(resourcesDir, "resources")
                    // The result of the delete is ignored. If anything is left behind, the rename
                    // below can fail and is reported as an IOException.
                    if (resources.exists()) {
                        resources.deleteRecursively()
                    }

                    // Until this rename succeeds, getFile can find no resources directory, because
                    // the old one is already gone.
                    if (!resourcesTmp.renameTo(resources)) {
                        throw IOException("Could not move new resources to final destination")
                    }
                    UpdateResult.success()
                } catch (e: IOException) {
                    logger().error(e, PurpleAppResourcesManagerBaseUpdateResourcesTaskCallClosure2x2(e))
                    UpdateResult.failure(Exception("Resources update failed", e))
                }
            }

        protected fun getAndroidResources(): AndroidResources = androidResources

        protected fun getApplication(): Application = application

        @Throws(IOException::class)
        protected abstract fun openStream(): InputStream
    }

    private class DownloadResourcesTask(
        application: Application,
        androidResources: AndroidResources,
        dispatcherProvider: DispatcherProvider,
        private val resourcesConfig: ResourcesConfig,
        private val okHttpClient: OkHttpClient,
    ) : BaseUpdateResourcesTask(
            application,
            androidResources,
            dispatcherProvider,
        ) {
        override fun openStream(): InputStream {
            val request =
                Request
                    .Builder()
                    .url(resourcesConfig.url)
                    .build()
            // execute() blocks the current thread, which is acceptable here because call() has
            // already moved onto the IO dispatcher. The body stream returned below is closed by
            // the use block in call().
            val response = okHttpClient.newCall(request).execute()
            // Any non-2xx status becomes an IOException, for example "Could not load resources:
            // Not Found (404)", and call() turns that into a failure result.
            if (!response.isSuccessful) {
                throw IOException(
                    String.format(
                        "Could not load resources: %s (%d)",
                        response.message,
                        response.code,
                    ),
                )
            }
            return response.body!!.byteStream()
        }
    }

    private class DefaultResourcesTask(
        application: Application,
        androidResources: AndroidResources,
        dispatcherProvider: DispatcherProvider,
    ) : BaseUpdateResourcesTask(
            application,
            androidResources,
            dispatcherProvider,
        ) {
        /**
         * Opens the default_resources.zip asset, which is installed when the server gives no
         * version or when a download fails with nothing installed and no bundled zip.
         */
        override fun openStream(): InputStream = getAndroidResources().openAsset("default_resources.zip")
    }

    private class BundledResourcesTask(
        application: Application,
        androidResources: AndroidResources,
        dispatcherProvider: DispatcherProvider,
    ) : BaseUpdateResourcesTask(
            application,
            androidResources,
            dispatcherProvider,
        ) {
        override fun openStream(): InputStream {
            return getAndroidResources().openAsset("resources.zip")
        }
    }
}
