package app.catalog.db

import androidx.room.migration.AutoMigrationSpec

// Auto-migration spec without any extra steps
class NoOpDatabaseCallback : AutoMigrationSpec
