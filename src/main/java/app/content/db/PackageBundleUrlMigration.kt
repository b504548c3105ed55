/*
 * Schema step from version 3 to 4 that adds a url text column to package_bundles through the
 * DatabaseMigrations builder.
 */
package app.content.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object PackageBundleUrlMigration : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        DatabaseMigrations.create("package_bundles")
            .addColumn("url", "TEXT", false, 0, null)
            .migrate(db)
    }
}
