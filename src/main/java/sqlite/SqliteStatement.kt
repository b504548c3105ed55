/*
 * Extends the binding interface with three ways to run a compiled statement.
 */
package sqlite

interface SqliteStatement : sqlite.SqliteProgram {
    fun executeUpdateDelete(): Int
    fun simpleQueryForLong(): Long
    fun execute()
}
