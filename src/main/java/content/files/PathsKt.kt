/*
 * Lists this directory's entries matching a glob, all by default, and closes the stream.
 */
package content.files

import java.nio.file.Files
import java.nio.file.Path

fun Path.listMatching(glob: String = "*"): List<Path> = Files.newDirectoryStream(this, glob).use {
    it.toList()
}
