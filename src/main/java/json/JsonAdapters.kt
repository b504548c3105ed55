package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** The Moshi adapters of the app's own JSON: Kotlin classes are read and written through their constructors. */
class JsonAdapters : JsonAdapter.Factory by KotlinJsonAdapterFactory()
