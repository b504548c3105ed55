package com.raltalor.purple.android.content.manager

/**
 * Provides methods for verifying existence of files and retrieving indices of files inside a container.
 *
 */
interface FileLookup {

    /**
     * Checks if a given file exists in the container.
     *
     * @param fileName The name of the file to check.
     * @return True if the file exists, false otherwise.
     */
    fun hasFile(fileName: String): Boolean

    /**
     * Retrieves the index of a given file inside the container.
     *
     * @param fileName The name of the file to get the index for.
     * @return The index of the file.
     */
    fun getFileIndex(fileName: String): Int
}
