/*
 * Moves the schema from version 3 to 4 by adding two NOT NULL integer columns to issues in one
 * migrate call.
 */
package app.catalog.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object Migration3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // The '0' default gives every existing issue row 0 in both new columns, because NOT NULL
        // columns need a value for rows already present.
        DatabaseMigrations.create("issues")
            .addColumn(
                columnName = "forceContentPageShareEnabled",
                datatype = "INTEGER",
                isNotNull = true,
                primaryKeyPosition = 0,
                defaultValueExpr = "'0'"
            )
            .addColumn(
                columnName = "contentShareIconDisabled",
                datatype = "INTEGER",
                isNotNull = true,
                primaryKeyPosition = 0,
                defaultValueExpr = "'0'"
            )
            .migrate(database)
    }
}
