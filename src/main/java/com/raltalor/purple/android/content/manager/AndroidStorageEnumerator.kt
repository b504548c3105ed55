/*
 * Discovers the storage locations the app can use and describes each one as a Storage with a
 * persistent UUID, a content directory path and a type. getStorages first takes the primary
 * external files directory, then every other external files directory, typed EXTERNAL when
 * removable and INTERNAL otherwise. When none of them is INTERNAL, it falls back to the app's
 * private files directory. For each directory, createStorage makes sure a content subdirectory
 * exists and reads or writes content/info.json to get the UUID, so a directory keeps its UUID
 * across calls while that file stays readable. A directory whose setup throws is logged and
 * skipped, and the rest of the list is still built.
 */
package com.raltalor.purple.android.content.manager

import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.content.manager.database.StorageType
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import mu.KLogging

class AndroidStorageEnumerator(private val context: Context) : StorageSource {

    companion object : KLogging()

    /**
     * Returns null instead of throwing when the UUID file or the content directory cannot be set
     * up, and records both a log error and a crash-report warning; getStorages skips null results.
     */
    private fun createStorage(baseDir: File, type: StorageType): Storage? {
        return try {
            val uuid = getOrCreateUuid(baseDir)
            // getOrCreateUuid has already created this directory, so this call only resolves the
            // path, because mkdirs is skipped for an existing directory.
            val contentDir = getContentDir(baseDir)
            Storage(uuid, contentDir.path, type)
        } catch (e: Exception) {
            logger.error(e) { "Could not init external files dir: ${e.message}" }
            CrashReportManager.logWarning("Could not init external files dir: " + e.message)
            null
        }
    }

    /**
     * Returns basePath/content and creates it with any missing parents when it is not a directory.
     * The mkdirs result is not checked, so a directory that cannot be created surfaces as an error
     * when info.json is written.
     */
    private fun getContentDir(basePath: File): File {
        val baseDir = File(basePath, "content")
        if (!baseDir.isDirectory) {
            baseDir.mkdirs()
        }
        return baseDir
    }

    /**
     * A single Gson instance, created on first use and reused for every read and write of
     * info.json.
     */
    private val gson by lazy {
        Gson()
    }

    /**
     * Reads the storage's UUID from `content/info.json` below the given directory.
     * If the file is missing or cannot be read, it is replaced by a new one with a fresh UUID.
     */
    @Throws(IOException::class)
    private fun getOrCreateUuid(file: File): String {
        val contentDir = getContentDir(file)
        val infoFile = File(contentDir, "info.json")
        if (infoFile.exists()) {
            try {
                val storageInfo = infoFile.bufferedReader().use {
                    gson.fromJson(infoFile.readText(), AndroidStorageManager.StorageInfo::class.java)
                }
                return storageInfo.uuid
            } catch (e: Exception) {
                // A file that cannot be parsed must be deleted before a new one is written. If
                // deletion fails, this method throws, and createStorage turns that into a skipped
                // storage.
                if (!infoFile.delete()) {
                    logger.error(e) { "Could not delete storage paths json: $infoFile" }
                    CrashReportManager.logWarning("Could not delete storage paths json: $infoFile")
                    throw IOException("Could not delete storage paths json: $infoFile")
                }
            }
        }
        // Reached when no file existed or the unreadable one was deleted; a new StorageInfo is
        // written and its uuid returned.
        val storageInfo = AndroidStorageManager.StorageInfo()
        // writer() replaces any existing content, and use closes the writer so the JSON is flushed
        // before the uuid is returned.
        BufferedWriter(infoFile.writer()).use {
            gson.toJson(storageInfo, it)
        }
        return storageInfo.uuid
    }

    override fun getStorages(): List<Storage> {
        val storages = ArrayList<Storage>()
        // getExternalFilesDir can return null when shared storage is unavailable, and in that case
        // no primary entry is added.
        val primaryDir = context.getExternalFilesDir(null)
        if (primaryDir != null) {
            val primaryStorage = createStorage(primaryDir, StorageType.INTERNAL)
            if (primaryStorage != null) {
                storages.add(primaryStorage)
            }
        }

        // getExternalFilesDirs can hold null entries for unavailable volumes, so those are
        // filtered out. The primary directory is excluded so it is not listed twice.
        val externalDirs = context.getExternalFilesDirs(null)
        val externalFilesDirs = ArrayList<File>()

        for (externalFilesDir in externalDirs.filterNotNull()) {
            if (externalFilesDir != primaryDir) {
                externalFilesDirs.add(externalFilesDir)
            }
        }
        for (externalDir in externalFilesDirs) {
            // A removable volume such as an SD card is typed EXTERNAL, while a non-removable
            // secondary volume counts as INTERNAL.
            val type = if (Environment.isExternalStorageRemovable(externalDir)) StorageType.EXTERNAL else StorageType.INTERNAL
            val externalStorage = createStorage(externalDir, type)
            if (externalStorage != null) storages.add(externalStorage)
        }
        // Looks for any INTERNAL entry. For example, when only a removable card was listed,
        // hasInternal stays false and the fallback runs.
        var hasInternal = false
        for (storage in storages) {
            if (storage.type === StorageType.INTERNAL) {
                hasInternal = true
                break
            }
        }
        if (hasInternal) {
            return storages
        }

        // No internal storage found, fall back to the app's files directory
        CrashReportManager.logWarning("Fallback to internal storage")
        // The fallback is still typed INTERNAL; if its setup also fails, the list is returned
        // without an internal storage and can be empty.
        val internalDir = context.filesDir
        val internalStorage = createStorage(internalDir, StorageType.INTERNAL)
        if (internalStorage != null) storages.add(internalStorage)
        return storages
    }
}
