/*
 * Schema step from version 4 to 5 that adds a failureCause text column to the packages table
 * through the DatabaseMigrations builder.
 */
package app.content.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object PackageFailureCauseMigration : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        DatabaseMigrations.create("packages")
            .addColumn("failureCause", "TEXT", false, 0, null)
            .migrate(db)
    }
}
