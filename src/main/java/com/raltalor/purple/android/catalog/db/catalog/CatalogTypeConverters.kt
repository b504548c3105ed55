/*
 * Converts catalog enums and collections to and from strings so Room can store them in text
 * columns. Enums are written by name; the readers for issue type, TOC style and publication type
 * fall back to a default on an unknown name, while the content-type reader throws. Maps and
 * purchase-option sets are written as JSON arrays with android.util.JsonWriter and read back with
 * JsonReader. IOExceptions are logged rather than rethrown, so a failure yields whatever output
 * was built before it.
 */
package com.raltalor.purple.android.catalog.db.catalog

import android.util.JsonReader
import android.util.JsonWriter
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import mu.KLogging

@ProvidedTypeConverter
internal class CatalogTypeConverters {

    @TypeConverter
    fun contentTypeToString(type: CatalogIssueContentType): String {
        return type.name
    }

    @TypeConverter
    fun stringToContentType(value: String): CatalogIssueContentType {
        // valueOf throws IllegalArgumentException for a name outside CatalogIssueContentType,
        // unlike the lenient readers below.
        return CatalogIssueContentType.valueOf(value)

    }

    @TypeConverter
    fun issueTypeToString(type: IssueType): String {
        return type.name
    }

    @TypeConverter
    fun stringToIssueType(value: String): IssueType {
        // For example, a stored name that matches no IssueType constant becomes IssueType.ISSUE
        // instead of failing the query.
        return IssueType.values().firstOrNull { it.name == value } ?: IssueType.ISSUE
    }

    @TypeConverter
    fun tocStyleToString(type: CatalogPublicationTocStyle): String {
        return type.name
    }

    @TypeConverter
    fun stringToTocStyle(value: String): CatalogPublicationTocStyle {
        // An unknown name becomes LARGE.
        return CatalogPublicationTocStyle.values().firstOrNull { it.name == value }
            ?: CatalogPublicationTocStyle.LARGE
    }

    @TypeConverter
    fun publicationTypeToString(type: PublicationType): String {
        return type.name
    }

    @TypeConverter
    fun stringToPublicationType(value: String): PublicationType {
        // An unknown name becomes KIOSK.
        return PublicationType.values().firstOrNull { it.name == value } ?: PublicationType.KIOSK
    }

    @TypeConverter
    fun convertMapOfStringsToString(strings: Map<String, String>): String {
        val stringWriter = StringWriter()
        JsonWriter(stringWriter).use { writer ->
            try {
                writer.beginArray()
                // Each entry becomes its own one-key object, so {a=1, b=2} is written as
                // [{"a":"1"},{"b":"2"}].
                strings.entries.forEach { entry ->
                    writer.beginObject()
                    writer.name(entry.key)
                    writer.value(entry.value)
                    writer.endObject()
                }
                writer.endArray()
                writer.close()
            } catch (e: IOException) {
                logger().error(e) { "Exception creating JSON" }
            }
        }
        return stringWriter.toString()
    }

    @TypeConverter
    fun convertStringToMapOfStrings(strings: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        JsonReader(StringReader(strings)).use { reader ->
            try {
                reader.beginArray()
                // Reads exactly one name/value pair per object, the shape the map writer produces;
                // a repeated key overwrites the earlier value.
                while (reader.hasNext()) {
                    reader.beginObject()
                    val key = reader.nextName()
                    val value = reader.nextString()
                    map[key] = value
                    reader.endObject()
                }
                reader.endArray()
            } catch (e: IOException) {
                // On malformed input, the pairs read before the error are kept and returned.
                logger().error(e) { "Exception parsing JSON" }
            }
        }
        return map
    }

    @TypeConverter
    fun convertPurchaseOptionsToString(options: Set<CatalogPurchaseOption>): String {
        val stringWriter = StringWriter()
        JsonWriter(stringWriter).use { writer ->
            try {
                writer.beginArray()
                // Options are written as a flat array of names, such as ["TRIAL","ACCOUNT"].
                options.forEach { option ->
                    writer.value(option.name)
                }
                writer.endArray()
                writer.close()
            } catch (e: IOException) {
                logger().error(e) { "Exception creating JSON" }
            }
        }
        return stringWriter.toString()
    }

    @TypeConverter
    fun convertStringToPurchaseOptions(strings: String): Set<CatalogPurchaseOption> {
        val options = mutableSetOf<CatalogPurchaseOption>()
        JsonReader(StringReader(strings)).use { reader ->
            try {
                reader.beginArray()
                while (reader.hasNext()) {
                    val option = reader.nextString()
                    // Names that match no CatalogPurchaseOption are skipped rather than failing,
                    // and duplicates collapse into one set entry.
                    CatalogPurchaseOption.values().firstOrNull { it.name == option }?.let { options += it }
                }
                reader.endArray()
            } catch (e: IOException) {
                logger().error(e) { "Exception parsing JSON" }
            }
        }
        return options
    }

    companion object : KLogging()
}
