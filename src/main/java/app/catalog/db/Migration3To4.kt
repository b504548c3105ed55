package app.catalog.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object Migration3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {

        DatabaseMigrations.forTable("issues")
            .addColumn(
                name = "forceContentPageShareEnabled",
                affinity = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultExpr = "'0'"
            )
            .addColumn(
                name = "contentShareIconDisabled",
                affinity = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultExpr = "'0'"
            )
            .migrate(database)
    }
}
