/*
 * Encodes a SubscriptionFilter input object into JSON for a request and rejects decoding. Each
 * Optional field adds its key only when Present, so an unset field is left out rather than sent as
 * null. AND and OR recurse into this same adapter over lists, so filters can be combined in nested
 * groups. productId, properties, publication and purchased go to their own input adapters, and
 * obj() writes each as a nested object.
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
import app.catalog.graphql.SubscriptionFilter

object ProductFilterAdapter2 :
	Adapter<SubscriptionFilter> {

	override fun fromJson(
		reader: JsonReader,
		customScalarAdapters: CustomScalarAdapters
	): SubscriptionFilter =
		throw IllegalStateException("Input type used in output position")

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: SubscriptionFilter
	) {
		if (value.AND is Optional.Present) {
			writer.name("AND")
			// A Present list holding two filters writes AND as an array of two objects, each
			// encoded by this same toJson.
			ProductFilterAdapter2.obj().list().nullable().present()
				.toJson(writer, customScalarAdapters, value.AND)
		}
		if (value.OR is Optional.Present) {
			writer.name("OR")
			ProductFilterAdapter2.obj().list().nullable().present()
				.toJson(writer, customScalarAdapters, value.OR)
		}
		if (value.productId is Optional.Present) {
			writer.name("productId")
			StringValueFilterInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.productId)
		}
		if (value.properties is Optional.Present) {
			writer.name("properties")
			PropertyFilterAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.properties)
		}
		if (value.publication is Optional.Present) {
			writer.name("publication")
			ContentFilterAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.publication)
		}
		if (value.purchased is Optional.Present) {
			writer.name("purchased")
			ValueInputAdapter.obj().nullable().present()
				.toJson(writer, customScalarAdapters, value.purchased)
		}
	}
}
