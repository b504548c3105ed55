/*
 * Provides one shared logger named Migrations for the migration code.
 */
package app.catalog.db

import mu.KLogger
import mu.KotlinLogging

val logger: KLogger = KotlinLogging.logger("Migrations")
