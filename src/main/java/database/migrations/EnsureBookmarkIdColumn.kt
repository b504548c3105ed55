package database.migrations

import K0.g_2
import com.raltalor.purple.android.commons.persistence.DatabaseMigrations

object EnsureBookmarkIdColumn : H0.b_2(25, 26) {
    override fun a(database: g_2) {
        DatabaseMigrations.forTable("bookmarks")
            .overrideColumn("id", "TEXT", true, 1)
            .migrate(database)
    }
}
