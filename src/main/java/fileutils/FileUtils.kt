package fileutils

import android.content.Context
import java.io.File

/**
 * The local file for [file] (as is when absolute, else in the app's files directory), or null if there is no such file.
 */
fun resolveLocalFile(context: Context, file: File?): File? {
    val localFile = file?.let { if (it.isAbsolute) it else File(context.filesDir, it.path) }
    return localFile?.takeIf { it.isFile }
}
