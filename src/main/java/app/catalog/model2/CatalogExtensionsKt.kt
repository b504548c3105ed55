/*
 * Bridges nullable values to Apollo Optional and offset date-time strings to java.util.Date.
 */
package app.catalog.model2

import com.apollographql.apollo3.api.Optional
import java.util.Date

import org.threeten.bp.OffsetDateTime

fun <T> T?.toOptional(): Optional<T> = Optional.presentIfNotNull(this)

/**
 * Keeps millisecond precision; a string without an offset fails to parse and throws.
 */
fun String.toDate(): Date =
	OffsetDateTime.parse(this).toInstant().let { Date(it.toEpochMilli()) }
