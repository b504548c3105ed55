/*
 * Moves the schema from version 2 to 3 by renaming two publication type values and adding a type
 * column to issues.
 */
package app.catalog.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object Migration2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Migration for PublicationType.NEWSFEED and PublicationType.NEWSSTAND

        database.execSQL("UPDATE publications SET type = 'KIOSK' WHERE type = 'NEWSSTAND';")
        database.execSQL("UPDATE publications SET type = 'CHANNEL' WHERE type = 'NEWSFEED';")

        // The column is NOT NULL, so the 'ISSUE' default is what fills every row already in
        // issues.
        DatabaseMigrations.create("issues")
            .addColumn(
                columnName = "type",
                datatype = "TEXT",
                isNotNull = true,
                primaryKeyPosition = 0,
                defaultValueExpr = "'ISSUE'"
            )
            .migrate(database)
    }
}
