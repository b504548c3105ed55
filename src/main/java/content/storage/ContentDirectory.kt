package content.storage

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * The files of an installed content package.
 */
interface ContentDirectory {

    /** A directory for files that belong to the package and are made on the device. */
    val directory: File

    /** The path of the file on the device, loading it first if it is not there yet. */
    fun resolvePath(filename: String): String

    /**
     * Java callers must catch FileNotFoundException, because this annotation makes it a checked
     * exception there.
     */
    @Throws(FileNotFoundException::class)
    fun openStream(filename: String): InputStream

    fun fileNames(): List<String>

    fun exists(filename: String): Boolean
}
