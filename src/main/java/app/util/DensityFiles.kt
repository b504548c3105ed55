package app.util

import android.content.Context
import java.io.File
import kotlin.math.ceil

/**
 * Finds the version of a package image made for the screen's density: `name@3x.png`, `name@2x.png` next to
 * `name.png`, the largest one up to the screen's density first.
 */
object DensityFiles {

    fun findDensityVersion(context: Context, file: File): File? {
        val density = ceil(context.resources.displayMetrics.density).toInt()
        val base = file.nameWithoutExtension
        val extension = if (file.extension.isEmpty()) "" else ".${file.extension}"
        for (factor in density downTo 2) {
            val candidate = File(file.parentFile, "$base@${factor}x$extension")
            if (candidate.isFile) {
                return candidate
            }
        }
        return file.takeIf { it.isFile }
    }
}
