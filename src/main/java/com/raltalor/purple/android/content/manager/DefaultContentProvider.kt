/*
 * Serves the files of one content package, downloading each through a ContentController before it
 * is opened or its path is returned. The package row and its storage are read from the database
 * again on every lookup, so paths always follow the package's current version. The DAO and the
 * controller are built once, lazily, by blocking on their suspend providers. Each requested name
 * is normalized and checked against the version directory before any download starts. A text.css
 * file is built on first request by joining all matching text-*.css files of that version.
 */
package com.raltalor.purple.android.content.manager

import app.content.db.getPackageDir
import app.content.db.getStorageVersionDir
import mu.KLogging
import com.raltalor.purple.android.content.manager.database.ContentDatabase
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageDownloadDao2
import content.storage.ContentController
import content.storage.ContentDirectory
import kotlinx.coroutines.runBlocking
import okio.appendingSink
import okio.buffer
import okio.source
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.text.Normalizer

/**
 * Content package files are downloaded on-demand, so this content provider will download the necessary
 * files when requested.
 */
class DefaultContentProvider(
    private val androidContentManager: AndroidContentManager,
    private val contentPackageDownloaderProvider: suspend () -> ContentController,
    internal val contentDatabaseProvider: suspend () -> ContentDatabase,
    private val contentId: String
) : ContentDirectory {

    private val packageFileDao: PackageDownloadDao2 by lazy {
        runBlocking(block = DefaultContentProviderPackageFileDaoClosure2x1(this)).packageFileDao()
    }
    /**
     * Runs a blocking database query on every read. An unknown contentId throws
     * IllegalStateException, so every method that reads this property fails for such a package.
     */
    private val contentPackage: ContentPackage
        get() {
            return runBlocking {
                val packageDao = contentDatabaseProvider.invoke().packageDao()
                packageDao.getById(contentId)
                    ?: throw IllegalStateException("Unknown package $contentId")
            }
        }

    /**
     * Joins the storage the package row points to with the contentId and the current version. A
     * missing storage row throws instead of falling back to another location.
     */
    private val contentPackageDirectory: File
        get() {
            val contentPackage = contentPackage
            val storage = runBlocking {
                contentDatabaseProvider.invoke().storageDao().loadById(contentPackage.storageId)
            } ?: throw IllegalStateException("Storage not available")
            return storage.getStorageVersionDir(contentId, contentPackage.version)
        }

    private val contentPackageDownloader: ContentController by lazy {
        runBlocking {
            contentPackageDownloaderProvider.invoke()
        }
    }

    /**
     * Normalizes the name with NFKC, then compares canonical paths so that names which resolve
     * outside the version directory are rejected. For example, "../x" resolves to a sibling of
     * baseDir and raises FileNotFoundException.
     */
    private fun getFile(filename: String): File {
        val baseDir = contentPackageDirectory
        val file = File(baseDir, Normalizer.normalize(filename, Normalizer.Form.NFKC))
        if (!file.canonicalFile.startsWith(baseDir.canonicalFile)) {
            throw FileNotFoundException("File '$filename' is outside of the package directory")
        }
        return file
    }

    @Throws(FileNotFoundException::class)
    private fun openFile(filename: String) = FileInputStream(getFile(filename)).buffered()

    /**
     * Leaves an existing text.css as it is, so the merge runs only while the file is absent.
     */
    private fun ensureTextCss() {
        val file = getFile(TEXT_CSS)
        if (file.exists()) {
            return
        }

        val textFiles = packageFileDao.getFilesWithStateByPath(
            contentId,
            contentPackage.version,
            "text-%.css"
        )
        // Creating an empty file when there are no parts means later calls see the file as already
        // built.
        if (textFiles.isEmpty()) {
            file.createNewFile()
        } else {
            try {
                // Appends each part after a header line naming its path. Every part is downloaded
                // first so that it exists locally before its bytes are copied.
                file.appendingSink().buffer().use { writer ->
                    writer.writeUtf8("// Merged text.css\n")
                    for (contentFile in textFiles) {
                        writer.writeUtf8("\n// Contents of ${contentFile.path}\n")
                        runBlocking {
                            contentPackageDownloader.load(contentFile.path)
                        }
                        val source = getFile(contentFile.path)
                        source.source().buffer().use { reader ->
                            reader.readAll(writer)
                        }
                    }
                }
            } catch (e: Exception) {
                // Deletes the partial file so the next request rebuilds it instead of serving a
                // cut-off merge, then rethrows the error.
                logger().error(e) { "Could not create text.css: ${e.message}" }
                // clean up file in case of failure
                file.delete()
                throw e
            }
        }
    }

    /**
     * Built from the content base path rather than from the storage version directory, and created
     * on every access.
     */
    override val directory: File
        get() = contentPackage.getPackageDir(androidContentManager.contentBasePath).also {
            it.mkdirs()
        }

    /**
     * Calls getFile first so that a name outside the directory throws before any download. The
     * text.css file is merged here rather than fetched, and the local path is returned once the
     * file is in place.
     */
    override fun resolvePath(filename: String): String {
        val file = getFile(filename)
        if (filename.equals(other = TEXT_CSS, ignoreCase = true)) {
            ensureTextCss()
        } else {
            try {
                runBlocking {
                    contentPackageDownloader.load(filename)
                }
            } catch (e: Exception) {
                logger().error(e) { "getSourcePath failed for $filename: ${e.message}" }
                throw e
            }
        }
        return file.path
    }

    /**
     * Opens a file for reading. If the file is located in the remote package, we download it first.
     *
     * @param filename The name of the file to open
     * @return A read-only buffered stream for the requested file
     */
    @Throws(FileNotFoundException::class)
    override fun openStream(filename: String): InputStream {
        return if (filename.equals(other = TEXT_CSS, ignoreCase = true)) {
            ensureTextCss()
            openFile(filename)
        } else {
            // Called only for its directory check. The result is discarded, so a name that escapes
            // the directory fails before any download.
            getFile(filename)
            try {
                runBlocking {
                    contentPackageDownloader.load(filename)
                }
            } catch (e: Exception) {
                logger().warn { "Could not open file '$filename' for reading: ${e.message}" }
                throw e
            }
            openFile(filename)
        }
    }

    /**
     * Lists the paths the DAO stores for the package's current version.
     */
    override fun fileNames(): List<String> {
        return packageFileDao.getFiles(contentId, contentPackage.version).map { it.path }
    }

    /**
     * Reports text.css as always present, because it can be built from zero or more parts. Any
     * other name exists only when the DAO returns at least one row for that exact path at the
     * current version.
     */
    override fun exists(filename: String): Boolean {
        return if (filename.equals(other = TEXT_CSS, ignoreCase = true)) {
            true
        } else {
            packageFileDao.getFilesWithStateByPath(contentId, contentPackage.version, filename).isNotEmpty()
        }
    }

    companion object : KLogging()
}

private const val TEXT_CSS = "text.css"
