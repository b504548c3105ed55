/*
 * Rebuilds one SQLite table to a new shape. Callers chain dropColumn, overrideColumn, addColumn
 * and keepNullable to record changes, then call migrate, which reads the current schema and
 * creates `__new_<table>`. It copies rows with one INSERT ... SELECT, drops the old table, renames
 * the new one and replays the saved index SQL. Column and index names are stored lowercased so
 * lookups ignore case.
 */
package com.raltalor.purple.android.commons.persistence

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

class DatabaseMigrations(
    private val tableName: String
) {

    companion object {

        fun create(tablename: String) = DatabaseMigrations(tablename)
    }

    /**
     * Lowercased names of columns left out of the new table; migrate also excludes every index
     * that covers one of them.
     */
    private val removedColumns = HashSet<String>()

    /**
     * Keyed by lowercased column name; an entry replaces the column's current type, nullability,
     * key position and copy expression.
     */
    private val columnOverrides = HashMap<String, ColumnDef>()

    /**
     * createNewTable inverts the stored flag, so a stored false yields a NOT NULL column whose
     * copied value is wrapped in coalesce.
     */
    private val notNullOverrides = HashMap<String, Boolean>()

    /**
     * Appended after all existing columns in call order; removedColumns and notNullOverrides are
     * not applied to them.
     */
    private val addedColumns = ArrayList<ColumnDef>()

    private var primaryKeyColumns: List<String>? = null

    private val excludedIndices = HashSet<String>()

    /**
     * Lowercased index name mapped to a full CREATE statement that runs after the swap instead of
     * the saved one.
     */
    private val indicesToRecreate = HashMap<String, String>()

    /**
     * Lowercased old index name mapped to the name written into its recreated CREATE statement.
     */
    private val indexRenames = HashMap<String, String>()

    /**
     * When true, every existing column without a notNullOverrides entry is handled as if it had a
     * stored false.
     */
    private var nullableDefault = false

    /**
     * Overrides the table definition of an existing column.
     *
     * @param valueExpr if set (not `null`) the column value will be copied from old table
     * to the new table in an `INSERT INTO ... SELECT ... FROM` statement. If `null` this column will not be
     * copied to the new table. If you are setting @param valueExpr then make sure, that notNull will be
     * satisfied!
     */
    fun overrideColumn(
        columnName: String,
        datatype: String,
        isNotNull: Boolean,
        primaryKeyPosition: Int,
        valueExpr: String? = "`$columnName`"
    ): DatabaseMigrations {
        // The default valueExpr copies the old column unchanged.
        columnOverrides[columnName.lowercase()] = ColumnDef(columnName, datatype, isNotNull, primaryKeyPosition, valueExpr)
        return this
    }

    /**
     * Adds a new column.
     *
     * @param defaultValueExpr values for the new column when `null` will be copied from this expression,
     * must at least contain a constant like `'default value`
     */
    fun addColumn(
        columnName: String,
        datatype: String,
        isNotNull: Boolean,
        primaryKeyPosition: Int,
        defaultValueExpr: String?
    ): DatabaseMigrations {
        addedColumns.add(ColumnDef(columnName, datatype, isNotNull, primaryKeyPosition, defaultValueExpr))
        return this
    }

    /**
     * Puts a not-null constraint on these columns; null values are replaced by a default when copied.
     */
    fun keepNullable(vararg columnNames: String): DatabaseMigrations {
        // Each name maps to false, which createNewTable turns into NOT NULL plus a coalesce
        // default.
        columnNames.forEach { column ->
            notNullOverrides[column.lowercase()] = false
        }
        return this
    }

    /**
     * Returns index name to CREATE statement in query order, so the statements can be replayed
     * after the old table and its indices are gone.
     */
    private fun getExistingIndices(database: SupportSQLiteDatabase, tableName: String): Map<String, String> {
        val indicesQuery = """SELECT name, sql FROM sqlite_master WHERE type='index' AND tbl_name = ?"""
        return database.query(indicesQuery, arrayOf(tableName)).use {
            if (it.count == 0) {
                return@use emptyMap()
            }
            val result = LinkedHashMap<String, String>(it.count)
            if (it.moveToFirst()) {
                do {
                    // automatic indices are recreated by sqlite itself
                    val indexName = it.getString(0)
                    // In a do-while, Kotlin's continue jumps to the condition, so the cursor still
                    // advances.
                    if (indexName.startsWith("sqlite_autoindex_")) {
                        continue
                    }

                    val sql = it.getString(1)
                    // An index without stored SQL cannot be replayed, and it is tolerated only
                    // when migrate already excluded it.
                    if (sql == null) {
                        val normalIndexName = indexName.lowercase()
                        if (excludedIndices.contains(normalIndexName)) {
                            continue
                        }

                        throw UnsupportedOperationException("Could not get index sql for $indexName")
                    } else {
                        result[indexName] = sql
                    }
                } while (it.moveToNext())
            }
            result
        }
    }

    /**
     * Builds the column list and the select list in step; for columns a (`a`), b (null) and c
     * (coalesce(`c`, 0)) on table t it runs INSERT INTO `__new_t`(`a`, `c`) SELECT `a`,
     * coalesce(`c`, 0) FROM `t`. An added column's expression is evaluated against the old table,
     * so a constant fills every row.
     */
    private fun copyData(database: SupportSQLiteDatabase, columns: List<ColumnDef>) {
        val insertStatement = StringBuilder()
        val select = StringBuilder()
        insertStatement.append("""INSERT INTO `__new_$tableName`(""")

        var first = true
        for (column in columns) {
            // columns with null in valueExpr get default value of new column
            if (column.valueExpr == null) {
                continue
            }
            if (first) {
                first = false
            } else {
                insertStatement.append(", ")
                select.append(", ")
            }

            insertStatement.append('`').append(column.name).append('`')
            select.append(column.valueExpr)
        }
        insertStatement.append(") SELECT ").append(select).append(" FROM `").append(tableName).append('`')

        database.execSQL("$insertStatement")
    }

    fun migrate(database: SupportSQLiteDatabase) {
        val existingTableInfo = TableInfo.read(database, tableName)
        // Must run before getExistingIndices, which checks excludedIndices when an index has no
        // SQL.
        existingTableInfo.indices?.forEach { index ->
            if (index.columns.any { it.lowercase() in removedColumns }) {
                excludedIndices.add(index.name.lowercase())
            }
        }

        // Captured before DROP TABLE, which also removes the table's indices.
        val existingIndices = getExistingIndices(database, tableName)
        val newTableInfo = createNewTable(database, existingTableInfo)

        copyData(database, newTableInfo)

        database.execSQL("DROP TABLE `$tableName`")
        // After the rename, the replayed index SQL refers to the rebuilt table under the original
        // name.
        database.execSQL("""ALTER TABLE `__new_$tableName` RENAME TO `$tableName`""")

        recreateIndices(database, existingIndices)
    }

    private fun recreateIndices(database: SupportSQLiteDatabase, existingIndices: Map<String, String>) {
        // do not recreate indices that were excluded explicitly
        for ((indexName, indexSql) in existingIndices) {
            if (excludedIndices.contains(indexName.lowercase())) {
                continue
            }
            if (indicesToRecreate.containsKey(indexName.lowercase())) {
                // skip - handled in next loop
                continue
            }
            var finalIndexSql = indexSql
            val newIndexName = indexRenames[indexName.lowercase()]
            if (newIndexName != null) {
                // Only the name after CREATE [UNIQUE] INDEX is replaced, ignoring case; with
                // idx_old renamed to idx_new, CREATE INDEX idx_old ON t(a) becomes CREATE INDEX
                // `idx_new` ON t(a).
                finalIndexSql = finalIndexSql.replace("""(?i)^(CREATE\s+(?:UNIQUE\s+)?INDEX\s+)[`']?[_\w]+[`']?\b""".toRegex(), """$1`$newIndexName`""")
            }
            database.execSQL(finalIndexSql)
        }
        // These run after all kept indices, in HashMap iteration order.
        for ((_, indexSql) in indicesToRecreate) {
            database.execSQL(indexSql)
        }
    }

    fun dropColumn(columnName: String): DatabaseMigrations {
        removedColumns.add(columnName.lowercase())
        return this
    }

    /**
     * Emits CREATE TABLE for `__new_<table>` and returns the definitions in column order, which
     * copyData reuses for the INSERT.
     */
    private fun createNewTable(database: SupportSQLiteDatabase, existingTableInfo: TableInfo): List<ColumnDef> {
        val result = ArrayList<ColumnDef>()
        val createTable = StringBuilder()
        createTable.append("""CREATE TABLE `__new_$tableName` (""")

        var first = true

        for (column in existingTableInfo.columns.values) {
            if (column.name.lowercase() in removedColumns) {
                // column to be dropped
                continue
            }

            if (!first) {
                createTable.append(", ")
            }

            // Without an override, the current definition is kept.
            var columnDef = columnOverrides[column.name.lowercase()]
                ?: ColumnDef(
                    name = column.name,
                    type = column.type,
                    notNull = column.notNull,
                    primaryKeyPosition = column.primaryKeyPosition,
                    // copy content from old-table into new one
                    valueExpr = """`${column.name}`"""
                )

            var notNull = notNullOverrides[column.name.lowercase()]
            if (notNull == null && nullableDefault) {
                notNull = false
            }
            // A false becomes withNotNull(true); a true drops NOT NULL and leaves valueExpr as it
            // is.
            if (notNull != null) {
                columnDef = columnDef.withNotNull(!notNull)
            }

            createTable.append(columnDef.toSql())

            result += columnDef

            first = false
        }

        for (addedColumn in addedColumns) {
            if (!first) {
                createTable.append(", ")
            }

            createTable.append(addedColumn.toSql())
            result += addedColumn
            first = false
        }

        var primaryKeys = primaryKeyColumns
        if (primaryKeys == null) {
            // Position 0 means the column is not in the key; a at 2 and b at 1 give PRIMARY KEY
            // (`b`,`a`).
            primaryKeys = result
                .filter { column -> column.primaryKeyPosition != 0 }
                .sortedWith { a, b -> a.primaryKeyPosition.compareTo(b.primaryKeyPosition) }
                .map { column -> column.name }
        }

        if (primaryKeys.isNotEmpty()) {
            createTable
                .append(", PRIMARY KEY (")
                .append(primaryKeys.joinToString(",") { "`$it`" })
                .append(')')
        }

        // Foreign keys and their ON DELETE and ON UPDATE actions are taken from the old table
        // unchanged.
        for (fk in existingTableInfo.foreignKeys) {
            val columns = fk.columnNames.joinToString(",") { "`$it`" }
            val refColumns = fk.referenceColumnNames.joinToString(",") { "`$it`" }
            @Suppress("SpellCheckingInspection")
            createTable
                .append(", FOREIGN KEY ($columns) REFERENCES ${fk.referenceTable}($refColumns) ON DELETE ${fk.onDelete} ON UPDATE ${fk.onUpdate}")
        }

        createTable.append(')')

        database.execSQL("$createTable")

        return result
    }

    private class ColumnDef(
        val name: String,
        val type: String,
        val notNull: Boolean,
        val primaryKeyPosition: Int,
        val valueExpr: String?
    ) {

        /**
         * Returns a copy, and when NOT NULL is set it wraps a non-null valueExpr so that copied
         * NULLs get a default: type TEXT in any case gives coalesce(`name`, ''), and every other
         * type gives coalesce(`name`, 0).
         */
        fun withNotNull(isNotNull: Boolean): ColumnDef {
            return ColumnDef(name, type, isNotNull, primaryKeyPosition,
                if (isNotNull && valueExpr != null) {
                    val default = if (type.equals("text", ignoreCase = true)) "''" else "0"
                    "coalesce($valueExpr, $default)"
                } else {
                    valueExpr
                }
            )
        }

        fun toSql(): String {
            // Name id, type INTEGER and notNull give `id` INTEGER NOT NULL; the primary key is
            // added separately by createNewTable.
            return "`$name` $type${if (notNull) " NOT NULL" else ""}"
        }
    }
}
