/*
 * Schema step from version 2 to 3 that adds a failureCause text column to package_downloads
 * through the DatabaseMigrations builder.
 */
package app.content.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object DownloadFailureCauseMigration : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        DatabaseMigrations.create("package_downloads")
            .addColumn("failureCause", "TEXT", false, 0, null)
            .migrate(db)
    }
}
