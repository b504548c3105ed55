/*
 * Serves the files of downloaded issues to other apps as read-only content. A uri's first path
 * segment names the issue and the rest is a relative path inside it. `getFile` looks the issue up
 * through `DownloadableIssueService`, asks `IssueContentManager` for that issue's content state
 * and resolves the relative path to a file on disk. `openFile` and `query` both go through it,
 * while `getType` guesses a MIME type from the path alone. Insert, update and delete are refused.
 */
package com.raltalor.purple.android.kiosk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import app.di.ComponentHolder
import com.raltalor.purple.android.PurpleApplication
import com.raltalor.purple.android.PurpleApplicationComponent
import com.raltalor.purple.android.ui.web.mimeType
import content.storage.DownloadableIssueService
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mu.KLogging
import platform.DeviceCapabilities

/**
 * A [android.content.ContentProvider] that maps a given [android.net.Uri] in the
 * format `content://$PROVIDER/$ISSUE_ID/$PATH` to an issue on disk.
 */
class PurpleIssueContentFileProvider : ContentProvider(), ComponentHolder {

    /**
     * Resolved on first use; `checkNotNull` throws if the provider has no context yet.
     */
    private val application: PurpleApplication by lazy { checkNotNull(context).applicationContext as PurpleApplication }

    private val applicationComponent: PurpleApplicationComponent by lazy { application.scope }

    private val contentManager: IssueContentManager by lazy { applicationComponent.issueContentManager() }

    private val downloadableIssueService: DownloadableIssueService by lazy { applicationComponent.downloadableIssueService() }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? = openFile(uri, mode, null)

    override fun openFile(
        uri: Uri,
        mode: String,
        signal: CancellationSignal?
    ): ParcelFileDescriptor? {
        // Opened read-only whatever `mode` the caller asked for.
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    private fun getFile(uri: Uri): File {
        // Blocks the calling thread while the issue lookups run on the IO dispatcher.
        return runBlocking(Dispatchers.IO) {
            val issueId = uri.pathSegments[0]
            val filePath = getIssuePath(uri)
            // Refuses any `..` segment, split on either slash kind, so the relative path cannot
            // name a parent directory.
            if (filePath.split('/', '\\').any { it == ".." }) {
                throw FileNotFoundException()
            }
            // An unknown issue, or a null from `resolvePath`, ends as `FileNotFoundException`.
            val filePathOnDisk =
                downloadableIssueService.getIssue(issueId)?.let { issue ->
                    contentManager.getContentState(issue.contentId).resolvePath(filePath)
                } ?: throw FileNotFoundException()
            File(filePathOnDisk)
        }
    }

    /**
     * Joins every segment after the issue id. A uri holding only the issue id gives an empty path.
     */
    private fun getIssuePath(uri: Uri) = uri.pathSegments.subList(1, uri.pathSegments.size).joinToString(separator = "/")

    // No external deletes supported
    override fun delete(
        uri: Uri,
        s: String?,
        strings: Array<String>?
    ): Int {
        throw UnsupportedOperationException("No external deletes")
    }

    override fun getType(uri: Uri): String? = try {
        // Needs no disk access: `images/a.png` yields extension `png`, which `mimeType` maps. Any
        // exception yields null.
        File(getIssuePath(uri)).extension.mimeType()
    } catch (e: Exception) {
        null
    }

    // No external inserts supported
    override fun insert(
        uri: Uri,
        contentValues: ContentValues?
    ): Uri? {
        throw UnsupportedOperationException("No external inserts")
    }

    // Nothing to set up
    override fun onCreate(): Boolean {
        // All dependencies are lazy, so nothing is resolved until the first request.
        return true
    }

    /**
     * Provides meta information for hinted files.
     *
     * @param uri the uri to hinted files
     * @param projection some meta information
     * @param selection not supported
     * @param selectionArgs not supported
     * @param sortOrder not supported
     * @return meta information about the files
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {

        // On such devices, with no projection requested, only the uri's last segment is returned
        // and the file is never looked up.
        if (DeviceCapabilities.shouldUseDisplayNameOnly() && projection == null) {
            // Minimal cursor holding only the display name
            val columns = arrayOf(OpenableColumns.DISPLAY_NAME)

            val cursor = MatrixCursor(columns, 1)
            cursor.addRow(arrayOf(uri.lastPathSegment))
            return cursor
        }

        var projection = projection
        if (projection == null) {
            projection = DEFAULT_PROJECTION
        }

        // Throws `FileNotFoundException` for the same cases as `openFile`.
        val file: File = getFile(uri)

        val cols: Array<String?> = arrayOfNulls(projection.size)
        val values: Array<Any?> = arrayOfNulls(projection.size)
        var i = 0

        // Values stay aligned with the projection by index. Columns other than name and size keep
        // a null value.
        for (col in projection) {
            when (col) {
                OpenableColumns.DISPLAY_NAME -> {
                    cols[i] = OpenableColumns.DISPLAY_NAME
                    values[i] = file.getName()
                }

                OpenableColumns.SIZE -> {
                    cols[i] = OpenableColumns.SIZE
                    values[i] = file.length()
                }
            }
            i++
        }

        // Uses the requested projection as the column names, so projection `[SIZE, "x"]` gives the
        // row `[length, null]`.
        val cursor = MatrixCursor(projection, 1)
        cursor.addRow(values)
        return cursor
    }

    // No external updates supported
    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        s: String?,
        strings: Array<String>?
    ): Int {
        throw UnsupportedOperationException("No external updates")
    }

    companion object : KLogging() {

        private val DEFAULT_PROJECTION =
            arrayOf(
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE
            )
    }
}
