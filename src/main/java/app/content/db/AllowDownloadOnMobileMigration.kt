/*
 * Room migration from schema version 1 to 2 that removes the allowDownloadOnMobile column from the
 * package_downloads table.
 */
package app.content.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object AllowDownloadOnMobileMigration : Migration(1, 2) {

  override fun migrate(db: SupportSQLiteDatabase) {
    DatabaseMigrations.create("package_downloads")
      .dropColumn("allowDownloadOnMobile")
      .migrate(db)
  }

}
