/*
 * Serialises a CollectionFilter input to JSON, leaving out every field whose Optional is Absent,
 * and throws if asked to read one. AND and OR hold lists of further CollectionFilter values, which
 * this same adapter writes recursively, so a filter tree is emitted depth first. id and name go
 * through StringValueFilterInputAdapter, and properties goes through PropertyFilterAdapter.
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
import app.catalog.graphql.CollectionFilter

object ProductSearchFilterAdapter :
	Adapter<CollectionFilter> {

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionFilter =
		throw IllegalStateException("Input type used in output position")

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: CollectionFilter
	) {
		// For example, AND set to Present(null) writes "AND": null, while AND left Absent writes
		// no AND key at all.
		if (value.AND is Optional.Present) {
			writer.name("AND")
			ProductSearchFilterAdapter.obj().list().nullable().present()
				.toJson(writer, customScalarAdapters, value.AND)
		}
		if (value.OR is Optional.Present) {
			writer.name("OR")
			ProductSearchFilterAdapter.obj().list().nullable().present()
				.toJson(writer, customScalarAdapters, value.OR)
		}
		if (value.id is Optional.Present) {
			writer.name("id")
			StringValueFilterInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.id)
		}
		if (value.name is Optional.Present) {
			writer.name("name")
			StringValueFilterInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.name)
		}
		if (value.properties is Optional.Present) {
			writer.name("properties")
			PropertyFilterAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.properties)
		}
	}
}
