package com.raltalor.purple.android.catalog.db

import androidx.sqlite.db.SupportSQLiteDatabase

object Migration4To5 : CatalogMigration(startVersion = 4, endVersion = 5) {

    /**
     * New property {@code issue.pub_date: String -> issue.publication_date: long}.
     */
    override fun migrate(database: SupportSQLiteDatabase) {

        // first create new column for all three entities with new key
        database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER;".format("issues", "publication_date"))
        // The old pub_date column is left in place; only the new column is filled from it.
        database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER;".format("preview_issues", "publication_date"))
        database.execSQL("ALTER TABLE %s ADD COLUMN %s INTEGER;".format("promo_contents", "publication_date"))

        // use sqlite function to make unix stamp of pub_date and set it to new column publication_date
        database.execSQL("UPDATE %1\$s SET publication_date = (SELECT strftime('%%s', pub_date)*1000 FROM %1\$s AS i WHERE %1\$s.id = i.id)".format("issues"))
        // strftime('%s') yields seconds since the epoch, e.g. 1500000000, and *1000 turns that
        // into 1500000000000 milliseconds. An unparseable or NULL pub_date leaves NULL. In the
        // format string, %% produces a literal % and %1$s repeats the table name.
        database.execSQL("UPDATE %1\$s SET publication_date = (SELECT strftime('%%s', pub_date)*1000 FROM %1\$s AS i WHERE %1\$s.id = i.id)".format("preview_issues"))
        database.execSQL("UPDATE %1\$s SET publication_date = (SELECT strftime('%%s', pub_date)*1000 FROM %1\$s AS i WHERE %1\$s.id = i.id)".format("promo_contents"))
    }
}
