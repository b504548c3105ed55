/*
 * Declares index-based binders for SQL parameters, one per value type plus null.
 */
package sqlite

import java.io.Closeable

interface SqliteProgram : Closeable {
    fun bindDouble(index: Int, value: Double)
    fun bindLong(index: Int, value: Long)
    fun bindString(index: Int, value: String?)
    fun bindBlob(index: Int, value: ByteArray?)
    fun bindNull(index: Int)
}
