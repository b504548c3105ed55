/*
 * Writes a TaxonomyFilter input object as JSON fields for a GraphQL request and rejects any
 * attempt to read one. Each Optional field is written only when it is Present. An Absent field is
 * left out of the object, while Present(null) writes an explicit null through nullable(). AND and
 * OR reuse this same adapter for lists of nested filters, so filters can nest to any depth. The
 * other fields go to the text, string-value and property filter adapters, and obj() writes each
 * one as its own JSON object.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import app.catalog.graphql.TaxonomyFilter

object ContentFilterAdapter2 :
	Adapter<TaxonomyFilter> {

	/**
	 * Input objects only go from client to server, so decoding always throws.
	 */
	override fun fromJson(
		reader: JsonReader,
		customScalarAdapters: CustomScalarAdapters
	): TaxonomyFilter =
		throw IllegalStateException("Input type used in output position")

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: TaxonomyFilter
	) {
		// Fields are written in this fixed order. For example, a filter with only name and type
		// Present yields just those two keys, name first.
		if (value.AND is Optional.Present) {
			writer.name("AND")
			ContentFilterAdapter2.obj().list().nullable().present()
				.toJson(writer, customScalarAdapters, value.AND)
		}
		if (value.OR is Optional.Present) {
			writer.name("OR")
			ContentFilterAdapter2.obj().list().nullable().present()
				.toJson(writer, customScalarAdapters, value.OR)
		}
		if (value.contents is Optional.Present) {
			writer.name("contents")
			TextFilterAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.contents)
		}
		if (value.id is Optional.Present) {
			writer.name("id")
			StringValueFilterInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.id)
		}
		if (value.internalId is Optional.Present) {
			writer.name("internalId")
			StringValueFilterInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.internalId)
		}
		if (value.name is Optional.Present) {
			writer.name("name")
			StringValueFilterInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.name)
		}
		if (value.parentId is Optional.Present) {
			writer.name("parentId")
			StringValueFilterInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.parentId)
		}
		if (value.properties is Optional.Present) {
			writer.name("properties")
			PropertyFilterAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.properties)
		}
		if (value.type is Optional.Present) {
			writer.name("type")
			StringValueFilterInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.type)
		}
	}
}
