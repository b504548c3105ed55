/*
 * Maps BundleType to and from a JSON string that holds the enum constant's name, so toJson and
 * fromJson round-trip any constant.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.graphql.BundleType

object BundleTypeAdapter :
	Adapter<BundleType> {

	/**
	 * An unknown or differently cased name makes valueOf throw, and a null string from the reader
	 * fails at the !! first.
	 */
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleType =
		BundleType.valueOf(reader.nextString()!!)

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: BundleType
	) {
		writer.value(value.name)
	}
}
