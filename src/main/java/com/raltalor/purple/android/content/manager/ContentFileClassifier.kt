/*
 * Assigns a priority to a file name: 10 for package files, 8 for stxml, 6 for PDF and 0 for
 * anything else. hasFile accepts only package files.
 */
package com.raltalor.purple.android.content.manager

import java.io.File

class ContentFileClassifier : FileLookup {
    companion object {
        private const val UNDEFINED_PRIORITY = 0
        private const val PDF_PRIORITY = 6
        private const val STXML_PRIORITY = 8
        private const val PKG_PRIORITY = 10
    }

    override fun hasFile(fileName: String): Boolean {
        return isPackageFile(fileName)
    }

    /**
     * Only the base name reaches isPackageFile, and the extension is matched by its ending,
     * ignoring case, so "report.PDF" gives 6.
     */
    override fun getFileIndex(fileName: String): Int {
        val file = File(fileName)
        val name = file.name
        val extension = file.extension
        return when {
            isPackageFile(name) -> PKG_PRIORITY
            extension.endsWith("stxml", true) -> STXML_PRIORITY
            extension.endsWith("pdf", true) -> PDF_PRIORITY
            else -> UNDEFINED_PRIORITY
        }
    }
}
