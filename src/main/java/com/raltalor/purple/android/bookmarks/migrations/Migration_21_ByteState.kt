/*
 * Room migration from schema 20 to 21 that rebuilds the bookmarks table with a state BLOB column
 * and moves each bookmark's rows from the states table into it. migrate renames the old table,
 * creates the new one and copies the plain columns. It then walks every new bookmark row, decodes
 * its state rows into Bundles with ByteFormatter, and reduces them with buildEngineState.
 * serializeBookmarkStates turns the result into MessagePack bytes, packing nested maps through
 * serializeMap as extension type 66 payloads. A failure for one bookmark is logged and skipped,
 * and foreign keys are switched back on however the migration ends.
 */
package com.raltalor.purple.android.bookmarks.migrations

import androidx.room.migration.Migration
import mu.KotlinLogging
import androidx.sqlite.db.SupportSQLiteDatabase
import utils.ByteFormatter
import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.msgpack.core.MessagePack

object Migration_21_ByteState : Migration(20, 21) {

    private val logger = KotlinLogging.logger {}

    /**
     * Reduces the bundles to at most two top-level entries: the magazine page under
     * STATE_CURRENT_PAGE, and a map of per-name view settings under STATE_ENGINE.
     */
    private fun buildEngineState(bookmarkStates: Map<String, Bundle>): Map<String, Any> {
        val states = hashMapOf<String, Any>()
        val engineState = hashMapOf<String, Any>()
        for ((stateName, stateValue) in bookmarkStates) {
            if ("pkState:Magazine" == stateName) {
                for (key in stateValue.keySet()) {
                    if ("pkState:Magazine:currentPage" == key) {
                        // Bundle.getInt returns 0 when the value is not an Int, so a wrongly typed
                        // page becomes page 0.
                        states["STATE_CURRENT_PAGE"] = stateValue.getInt(key)
                    }
                }
                // Skips the engine handling, so the magazine bundle never adds an entry to
                // STATE_ENGINE.
                continue
            }

            // for older bookmarks thare might be a left over "_zoomer"
            val engineStateKey =
                if (stateName.endsWith("_zoomer")) stateName.substring(
                    0, stateName.length - "_zoomer".length
                ) else stateName

            // Because the suffix was stripped, names such as "reader_zoomer" and "reader" resolve
            // to the same key and their settings merge into one map.
            val engineStateValue = getOrCreateStateMap(engineState, engineStateKey)
            for (key in stateValue.keySet()) {
                // Null values are skipped, and keys not listed below are dropped.
                val value = stateValue[key] ?: continue
                when (key) {
                    "stState:StageView:currentScene" -> engineStateValue["currentScene"] = value
                    "stState:Zoomer:customScale" -> engineStateValue["customScale"] = value
                    "stState:Zoomer:relativeX" -> engineStateValue["scrollX"] = value
                    "stState:Zoomer:relativeY" -> engineStateValue["scrollY"] = value
                }
            }
            // A bundle with none of the known keys still leaves an empty map under its name.
            engineState[engineStateKey] = engineStateValue
        }
        // With no engine bundles, STATE_ENGINE is left out rather than stored as an empty map.
        if (engineState.isNotEmpty()) {
            states["STATE_ENGINE"] = engineState
        }
        return states
    }

    @Throws(IOException::class)
    private fun serializeBookmarkStates(bookmarkStates: Map<String, Any>): ByteArray {
        val outputStream = ByteArrayOutputStream()
        MessagePack.newDefaultPacker(outputStream).use { packer ->
            for ((name, value) in bookmarkStates) {
                when (value) {
                    is String -> {
                        packer.packString(name)
                        packer.packString(value)
                    }

                    is Int -> {
                        packer.packString(name)
                        packer.packInt(value)
                    }

                    is Map<*, *> -> {
                        packer.packString(name)
                        val serialized = serializeMap(value as Map<String, Any>)
                        // The header records the payload length, so readers can skip or decode the
                        // nested map as one unit.
                        packer.packExtensionTypeHeader(66.toByte(), serialized.size)
                        packer.writePayload(serialized)
                    }
                }
            }
        }
        // Read only after use has closed the packer, because the packer buffers its writes and
        // flushes them on close.
        return outputStream.toByteArray()
    }

    /**
     * Returns the existing mutable map for the key, or a fresh map that has not yet been inserted;
     * the caller must store it, as buildEngineState does.
     */
    private fun getOrCreateStateMap(
        engineState: Map<String, Any>, stateKey: String
    ): MutableMap<String, Any> {
        val engineStateValue = engineState[stateKey]
        val stateMap = if (engineStateValue is MutableMap<*, *>) {
            engineStateValue as MutableMap<String, Any>
        } else {
            hashMapOf()
        }
        return stateMap
    }

    /**
     * Serializes a map consisting of primitive types and nested maps
     *
     * @param map map to serialize
     * @return a serialized map represented by a byte array
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun serializeMap(map: Map<String, Any>): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // Uses the same pair layout as serializeBookmarkStates but keeps more primitive types. For
        // example, {"customScale": 1.5f} becomes the string "customScale" followed by a float32.
        // Values of any other type, such as arrays or Bundles, are dropped silently.
        MessagePack.newDefaultPacker(outputStream).use { packer ->
            for ((name, value) in map) {
                when (value) {
                    is Int -> {
                        packer.packString(name)
                        packer.packInt(value)
                    }

                    is Long -> {
                        packer.packString(name)
                        packer.packLong(value)
                    }

                    is Float -> {
                        packer.packString(name)
                        packer.packFloat(value)
                    }

                    is Double -> {
                        packer.packString(name)
                        packer.packDouble(value)
                    }

                    is String -> {
                        packer.packString(name)
                        packer.packString(value)
                    }

                    is Boolean -> {
                        packer.packString(name)
                        packer.packBoolean(value)
                    }

                    is Map<*, *> -> {
                        packer.packString(name)
                        // Recursion handles maps nested to any depth, each one wrapped in its own
                        // type 66 extension.
                        val serialized = serializeMap(value as Map<String, Any>)
                        packer.packExtensionTypeHeader(66.toByte(), serialized.size)
                        packer.writePayload(serialized)
                    }
                }
            }
        }
        return outputStream.toByteArray()
    }

    /**
     * Migration in order to migrate the states for bookmarks from an extra table called states into
     * a bookmark row BLOB field.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        try {
            // disable foreign key constraints while the table is rebuilt
            db.execSQL("PRAGMA foreign_keys=OFF;")
            db.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_old2;")
            db.execSQL(
                "create table bookmarks" + "\n" +
                        "(" + "\n" +
                        "\tcontent_id VARCHAR," + "\n" +
                        "\tcontent_name VARCHAR," + "\n" +
                        "\tid INTEGER" + "\n" +
                        "\t\tprimary key," + "\n" +
                        "\tnote VARCHAR," + "\n" +
                        "\tpage INTEGER," + "\n" +
                        "\tpage_label VARCHAR," + "\n" +
                        "\tpresenter VARCHAR," + "\n" +
                        "\tsection VARCHAR," + "\n" +
                        "\tstate BLOB," + "\n" +
                        "\tthumbnail_path VARCHAR," + "\n" +
                        "\ttitle VARCHAR" + "\n" +
                        ")"
            )
            // The presenter and state columns are not copied and start out null; state is filled
            // in for each row below.
            db.execSQL(
                """
                INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`)
                SELECT `id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`
                FROM bookmarks_old2;
                """
            )
            db.query("SELECT * FROM bookmarks", arrayOf()).use { cursor ->
                while (cursor.moveToNext()) {
                    val bookmarkId: String = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                    // The per-bookmark try means a bookmark whose states fail to decode or
                    // serialize keeps a null state while the loop moves on.
                    try {
                        db.query("SELECT * FROM states WHERE `bookmark_id` = ?", arrayOf(bookmarkId))
                            .use { statesCursor ->
                                val bookmarkStates: MutableMap<String, Bundle> = hashMapOf()
                                while (statesCursor.moveToNext()) {
                                    val stateName: String =
                                        statesCursor.getString(statesCursor.getColumnIndexOrThrow("state_name"))
                                    val stateValue64: String =
                                        statesCursor.getString(statesCursor.getColumnIndexOrThrow("state_value"))
                                    // Decodes the stored text form back into the Bundle that the
                                    // reduction step reads.
                                    val stateBundle: Bundle = ByteFormatter.deserializeBundle(stateValue64)
                                    // If a bookmark has several rows with the same state_name, the
                                    // last one read wins.
                                    bookmarkStates[stateName] = stateBundle
                                }

                                // A bookmark with no state rows still gets a blob, which is empty
                                // because there are no pairs to write.
                                val convertedStates = buildEngineState(bookmarkStates)
                                val stateBlob = serializeBookmarkStates(convertedStates)
                                val where = "`id` = ?"
                                val contentValues = ContentValues()
                                contentValues.put("state", stateBlob)

                                // Matches on the primary key, so a count of 1 means the row was
                                // updated; any other count passes without a log message.
                                if (db.update(
                                        "bookmarks",
                                        SQLiteDatabase.CONFLICT_REPLACE,
                                        contentValues,
                                        where,
                                        arrayOf(bookmarkId)
                                    ) == 1
                                ) {
                                    logger.info { "Migrated bookmark with id $bookmarkId" }
                                }
                            }
                    } catch (e: Exception) {
                        logger.error(e) { "Could not migrate state for bookmark with id $bookmarkId" }
                    }
                }
            }
        } catch (e: SQLException) {
            // Wraps the checked exceptions in an unchecked one so the migration fails instead of
            // carrying on with a half-built table.
            throw RuntimeException(e)
        } catch (e: java.sql.SQLException) {
            throw RuntimeException(e)
        } finally {
            // Runs on success and on failure, so foreign key enforcement is turned back on either
            // way.
            db.execSQL("PRAGMA foreign_keys=ON;")
        }
    }
}
