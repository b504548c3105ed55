/*
 * Adapts a ContentDirectory to the ContentProvider2 interface. Every call that takes a filename
 * first strips the URL scheme with UrlChecks.stripScheme, then hands the bare path to the
 * directory.
 */
package app.di

import content.storage.ContentDirectory
import app.text.ContentProvider2
import app.util.UrlChecks
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

class ContentProviderAdapter(private val contentProvider: ContentDirectory) : ContentProvider2 {

    override fun getDirectory(): File =
        contentProvider.directory

    override fun resolvePath(filename: String): String? {
        val strippedUrl = UrlChecks.stripScheme(filename)
        return contentProvider.resolvePath(strippedUrl)
    }

    @Throws(FileNotFoundException::class)
    override fun openStream(filename: String): InputStream {
        val strippedUrl = UrlChecks.stripScheme(filename)
        return contentProvider.openStream(strippedUrl)
    }

    /**
     * Deletes through the resolved file path. When the path does not resolve, nothing happens, and
     * the result of File.delete is not passed back.
     */
    override fun delete(filename: String) {
        val strippedUrl = UrlChecks.stripScheme(filename)
        contentProvider.resolvePath(strippedUrl)?.let { File(it).delete() }
    }

    override fun exists(filename: String): Boolean {
        val strippedUrl = UrlChecks.stripScheme(filename)
        return contentProvider.exists(strippedUrl)
    }

}
