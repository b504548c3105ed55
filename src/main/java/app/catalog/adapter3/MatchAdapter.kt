/*
 * Decodes a polymorphic Match by first reading only __typename, then testing that name against
 * each of four concrete types and, for each match, handing the object to that type's fragment
 * adapter. The result keeps the typename plus one nullable slot per fragment. With these four
 * distinct type names at most one slot is filled; for example a typename of ContentMatch sets
 * onContentMatch and leaves the other three null. Encoding writes __typename and then lets each
 * present fragment write its fields into the same object.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PathSegmentFields.Match
import app.catalog.adapter3.PathSegmentFields.OnCollectionMatch
import app.catalog.adapter3.PathSegmentFields.OnContentMatch
import app.catalog.adapter3.PathSegmentFields.OnRedirectMatch
import app.catalog.adapter3.PathSegmentFields.OnTaxonomyMatch
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes

object MatchAdapter : Adapter<Match> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Match {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Unlike the other adapters here, a missing __typename fails with an IllegalStateException
    // carrying this message instead of a NullPointerException, because the typename is needed
    // before any fragment can be chosen.
    check(typename != null) {
      "__typename was not found"
    }

    // Each matching inline fragment reads the object again from its start.
    val _taxonomyMatch: OnTaxonomyMatch?
    if (
      possibleTypes("TaxonomyMatch").evaluate(
        customScalarAdapters.adapterContext.variables(),
        typename,
        customScalarAdapters.adapterContext,
        null)) {
      reader.rewind()
      _taxonomyMatch = TypedNodeAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      _taxonomyMatch = null
    }


    // evaluate receives the operation variables and adapter context, but with a plain
    // possible-types condition only the typename decides the outcome.
    val _collectionMatch: OnCollectionMatch?
    if (
      possibleTypes("CollectionMatch").evaluate(
        customScalarAdapters.adapterContext.variables(),
        typename,
        customScalarAdapters.adapterContext,
        null)) {
      reader.rewind()
      _collectionMatch = ResourceAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      _collectionMatch = null
    }


    val _contentMatch: OnContentMatch?
    if (
      possibleTypes("ContentMatch").evaluate(
        customScalarAdapters.adapterContext.variables(),
        typename,
        customScalarAdapters.adapterContext,
        null)) {
      reader.rewind()
      _contentMatch = PreviewResourceAdapter.fromJson(reader, customScalarAdapters)
    } else {
      _contentMatch = null
    }


    val _redirectMatch: OnRedirectMatch?
    if (
      possibleTypes("RedirectMatch").evaluate(
        customScalarAdapters.adapterContext.variables(),
        typename,
        customScalarAdapters.adapterContext,
        null)) {
      reader.rewind()
      _redirectMatch = TypenameFragmentAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      _redirectMatch = null
    }


    return Match(
      __typename = typename,
      onTaxonomyMatch = _taxonomyMatch,
      onCollectionMatch = _collectionMatch,
      onContentMatch = _contentMatch,
      onRedirectMatch = _redirectMatch
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Match,
  ) {
    // Each non-null slot is written after __typename, in the same order the fragments are decoded;
    // null slots add nothing to the output.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    val taxonomyMatch = value.onTaxonomyMatch
    if (taxonomyMatch != null) {
      TypedNodeAdapter2.toJson(writer, customScalarAdapters, taxonomyMatch)
    }

    val collectionMatch = value.onCollectionMatch
    if (collectionMatch != null) {
      ResourceAdapter2.toJson(writer, customScalarAdapters, collectionMatch)
    }

    val contentMatch = value.onContentMatch
    if (contentMatch != null) {
      PreviewResourceAdapter.toJson(writer, customScalarAdapters, contentMatch)
    }

    val redirectMatch = value.onRedirectMatch
    if (redirectMatch != null) {
      TypenameFragmentAdapter2.toJson(writer, customScalarAdapters, redirectMatch)
    }

  }
}
