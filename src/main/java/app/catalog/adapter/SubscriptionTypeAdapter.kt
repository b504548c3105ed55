/*
 * Converts SubscriptionType to and from a JSON string through its rawValue, so the text toJson
 * writes is the text fromJson hands to fromRawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.SubscriptionType

object SubscriptionTypeAdapter :
	Adapter<SubscriptionType> {

	/**
	 * A null string from the reader fails at the !! before fromRawValue is reached.
	 */
	override fun fromJson(
		reader: JsonReader,
		customScalarAdapters: CustomScalarAdapters
	): SubscriptionType =
		SubscriptionType.fromRawValue(reader.nextString()!!)

	override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: SubscriptionType
	) {
		writer.value(value.rawValue)
	}
}
