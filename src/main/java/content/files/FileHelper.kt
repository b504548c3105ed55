/*
 * Open subclass of FileHelperBase that adds no members of its own.
 */
package content.files

open class FileHelper : FileHelperBase()
