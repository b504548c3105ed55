package content.storage

import java.io.File
import java.io.InputStream

// LOCAL ONLY (W-CON's): not committed
interface ContentDirectory {
    val directory: File
    fun getSourcePath(filename: String): String
    fun open(filename: String): InputStream
    fun list(): List<String>
    fun exists(filename: String): Boolean
}
