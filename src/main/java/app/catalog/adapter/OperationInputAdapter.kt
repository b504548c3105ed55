/*
 * Writes a TaxonomyListContentFilter input as JSON with an optional operation and a required
 * value. The value holds a TaxonomyFilter, which ContentFilterAdapter2 encodes as a nested object.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.catalog.graphql.TaxonomyListContentFilter

object OperationInputAdapter :
	Adapter<TaxonomyListContentFilter> {

	override fun fromJson(
		reader: JsonReader,
		customScalarAdapters: CustomScalarAdapters
	): TaxonomyListContentFilter =
		throw IllegalStateException("Input type used in output position")

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: TaxonomyListContentFilter
	) {
		// operation is written only when Present, and with no obj() wrapper, so this call adds no
		// object braces around it.
		if (value.operation is Optional.Present) {
			writer.name("operation")
			ListOperationAdapter.nullable().present()
				.toJson(writer, customScalarAdapters, value.operation)
		}
		// value is not Optional, so its key is written on every call.
		writer.name("value")
		ContentFilterAdapter2.obj().toJson(writer, customScalarAdapters, value.value)
	}
}
