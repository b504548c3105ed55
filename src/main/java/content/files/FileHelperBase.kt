/*
 * Empty open class at the root of the FileHelper hierarchy.
 */
package content.files

open class FileHelperBase
