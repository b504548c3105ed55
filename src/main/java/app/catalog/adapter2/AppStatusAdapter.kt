/*
 * Decodes and encodes the polymorphic app status object. __typename is read first, and then each
 * of the three fragment adapters reads the same object again when the typename matches its type.
 * Each check names a different type, so at most one of onAppAvailable, onAppUnavailable and
 * onAppUpdateRequired is filled, and an unknown typename leaves all three null. Writing emits
 * __typename and then the fields of each non-null fragment. Reading needs a rewindable reader,
 * which AppStatusResponseAdapter supplies through obj(true).
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.raltalor.purple.android.catalog.AppStatusQuery

object AppStatusAdapter : Adapter<AppStatusQuery.AppStatus> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppStatusQuery.AppStatus {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing typename fails here with IllegalStateException and the message below. The fragment
    // adapters fail with NullPointerException instead.
    checkNotNull(__typename) {
      "__typename was not found"
    }
    // Each fragment is read from the same object again, but only when the typename matches it
    var onAppAvailable: AppStatusQuery.OnAppAvailable? = null
    // For example, a __typename of "AppUnavailable" makes this check false. onAppAvailable stays
    // null, and the reader is not rewound for it.
    if (possibleTypes("AppAvailable").evaluate(
    customScalarAdapters.adapterContext.variables(),
    __typename,
    customScalarAdapters.adapterContext,
    null
    )
    ) {
    // The loop above has already moved past __typename, so the fragment adapter needs the reader
    // back at the object's first field.
    reader.rewind()
    onAppAvailable = AppAvailableAdapter.fromJson(reader, customScalarAdapters)
  }
    var onAppUnavailable: AppStatusQuery.OnAppUnavailable? = null
    if (possibleTypes("AppUnavailable").evaluate(
        customScalarAdapters.adapterContext.variables(),
        __typename,
        customScalarAdapters.adapterContext,
        null
      )
    ) {
      reader.rewind()
      onAppUnavailable = AppUnavailableAdapter.fromJson(reader, customScalarAdapters)
    }
    var onAppUpdateRequired: AppStatusQuery.OnAppUpdateRequired? = null
    if (possibleTypes("AppUpdateRequired").evaluate(
    customScalarAdapters.adapterContext.variables(),
    __typename,
    customScalarAdapters.adapterContext,
    null
    )
    ) {
    reader.rewind()
    onAppUpdateRequired = AppUpdateRequiredAdapter.fromJson(reader, customScalarAdapters)
  }
    return AppStatusQuery.AppStatus(
    __typename = __typename,
    onAppAvailable = onAppAvailable,
    onAppUnavailable = onAppUnavailable,
    onAppUpdateRequired = onAppUpdateRequired
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
  value: AppStatusQuery.AppStatus) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Null fragments are skipped, so only the matching branch's fields follow __typename in
        // the output.
        if (value.onAppAvailable != null) {
            AppAvailableAdapter.toJson(writer, customScalarAdapters, value.onAppAvailable)
        }
    if (value.onAppUnavailable != null) {
      AppUnavailableAdapter.toJson(writer, customScalarAdapters, value.onAppUnavailable)
    }
    if (value.onAppUpdateRequired != null) {
      AppUpdateRequiredAdapter.toJson(writer, customScalarAdapters, value.onAppUpdateRequired)
        }
  }
}
