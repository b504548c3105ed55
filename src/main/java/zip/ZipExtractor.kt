package zip

import java.io.File
import java.util.zip.ZipFile

/** Extracts the entries of the zip archive [file]. */
class ZipExtractor(private val file: File) {

    /** Writes every entry of the archive below the directory [path], creating the directories it needs. */
    fun extractTo(path: String) {
        ZipFile(file).use { zipFile ->
            for (entry in zipFile.entries()) {
                val target = File(path, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zipFile.getInputStream(entry).use { input ->
                        target.outputStream().use { output -> input.copyTo(output) }
                    }
                }
            }
        }
    }
}
