/*
 * Writes a ContentComparator sort input as a JSON object and never decodes one; each of its four
 * optional fields is emitted only when Present. The index, name, property and publicationDate
 * fields each go through their own adapter. obj() writes the value as a nested object, and
 * nullable() turns a Present null into a JSON null.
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
import app.catalog.graphql.ContentComparator

object IndexedPropertyFilterAdapter :
	Adapter<ContentComparator> {

	/**
	 * Throws on every call, because this type is only sent and never received.
	 */
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentComparator =
		throw IllegalStateException("Input type used in output position")

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: ContentComparator
	) {
		if (value.index is Optional.Present) {
			writer.name("index")
			DirectionInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.index)
		}
		if (value.name is Optional.Present) {
			writer.name("name")
			// name uses DirectionInputAdapter2 while index uses DirectionInputAdapter, so the two
			// fields are encoded by different adapters.
			DirectionInputAdapter2.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.name)
		}
		if (value.property is Optional.Present) {
			writer.name("property")
			PropertySortAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.property)
		}
		if (value.publicationDate is Optional.Present) {
			writer.name("publicationDate")
			SortOrderAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.publicationDate)
		}
	}
}
