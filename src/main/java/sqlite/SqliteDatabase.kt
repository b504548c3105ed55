/*
 * Declares a closeable database handle whose read calls return Android Cursors from raw SQL, SQL
 * with bind arguments, or a SqliteQuery with an optional CancellationSignal. Transaction control,
 * compiled statements, raw execution and updates sit alongside. Only signatures are fixed here.
 */
package sqlite

import android.content.ContentValues
import android.database.Cursor
import android.os.CancellationSignal
import android.util.Pair

import java.io.Closeable

interface SqliteDatabase : Closeable {
    val isOpen: Boolean
    val path: String
    val attachedDbs: List<Pair<String, String>>

    open fun queryString(query: String?): Cursor
    fun queryWithArgs(query: String?, bindArgs: Array<Any?>): Cursor
    fun query(query: sqlite.SqliteQuery): Cursor
    fun queryWithSignal(query: sqlite.SqliteQuery, cancellationSignal: CancellationSignal?): Cursor
    fun inTransaction(): Boolean
    fun beginTransaction()
    fun beginTransactionNonExclusive()
    fun yieldIfContendedSafely(): Boolean
    fun setTransactionSuccessful()
    fun endTransaction()
    fun compileStatement(sql: String?): sqlite.SqliteStatement
    fun execSql(sql: String?)
    fun execSqlWithArgs(sql: String?, bindArgs: Array<Any?>?)
    /**
     * Takes the conflict algorithm as a raw Int and where-arguments as untyped objects, so callers
     * must match the implementation's expected values.
     */
    fun update(
        table: String?,
        conflictAlgorithm: Int,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<Any?>?
    ): Int

    fun setVersion(version: Int)
}
