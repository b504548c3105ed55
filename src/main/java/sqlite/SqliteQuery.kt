/*
 * Couples SQL text with bindTo, which writes its arguments into a SqliteProgram.
 */
package sqlite

interface SqliteQuery {
    val sql: String
    fun bindTo(statement: sqlite.SqliteProgram)
}
