package app.catalog.model2

import com.apollographql.apollo3.api.P_2
import java.util.Date

import org.threeten.bp.OffsetDateTime

fun <T> T.toOptional(): P_2<T> = P_2.a.a(this)

fun String.toDate(): Date =
	OffsetDateTime.parse(this).K().let { Date(it.Q()) }
