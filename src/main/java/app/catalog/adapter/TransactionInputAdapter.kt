/*
 * Writes a ConsumeOptions input as JSON with a required transactionId string and an optional
 * contentIds list of strings. Reading one throws.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.present
import app.catalog.graphql.ConsumeOptions

object TransactionInputAdapter :
	Adapter<ConsumeOptions> {

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsumeOptions =
		throw IllegalStateException("Input type used in output position")

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: ConsumeOptions
	) {
		// contentIds is left out when Absent. The adapter chain has no nullable() step, so a
		// Present list is written as a plain array of strings.
		if (value.contentIds is Optional.Present) {
			writer.name("contentIds")
			StringAdapter.list().present()
				.toJson(writer, customScalarAdapters, value.contentIds)
		}
		// transactionId is not Optional, so its key and string are written on every call.
		writer.name("transactionId")
		StringAdapter.toJson(writer, customScalarAdapters, value.transactionId)
	}
}
