/*
 * Serializes the ContentFilter input object by writing each field whose Optional is Present, in
 * the order of the checks below. Each value goes to the adapter for that field's type. AND and OR
 * recurse into this same adapter as lists of nested objects, so filters nest as deep as the caller
 * builds them. The other fields go out to string, user, property, date, content-type and taxonomy
 * filters. Like the other input adapters here, it writes only inner fields and leaves the braces
 * to the caller's obj().
 */
package app.catalog.adapter

import app.catalog.graphql.ContentFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object PublicationFilterAdapter2 : Adapter<ContentFilter> {
    /**
     * Any read throws IllegalStateException, because ContentFilter is handled here only as request
     * input.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentFilter {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentFilter) {
        // The wrapper chain works from the outside in. present() unwraps the Optional, nullable()
        // lets Present(null) write null, list() writes a JSON array, and obj() wraps each element
        // in braces before this adapter writes its fields. For example, AND = Present(listOf(a,
        // b)) writes "AND":[{...a},{...b}], and each element may hold its own AND or OR.
        if (value.AND is Optional.Present) {
            writer.name("AND")
            PublicationFilterAdapter2.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.AND as Optional.Present)
        }
        if (value.OR is Optional.Present) {
            writer.name("OR")
            PublicationFilterAdapter2.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.OR as Optional.Present)
        }
        // Each remaining block follows one pattern: check for Present, write the key, then
        // serialize with the field's adapter. An Absent field leaves no key at all, which is
        // different from sending null.
        if (value.access is Optional.Present) {
            writer.name("access")
            InvertibleAccessFilterAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.access as Optional.Present)
        }
        if (value.alias is Optional.Present) {
            writer.name("alias")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.alias as Optional.Present)
        }
        if (value.authors is Optional.Present) {
            writer.name("authors")
            UserFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.authors as Optional.Present)
        }
        if (value.bundleType is Optional.Present) {
            writer.name("bundleType")
            ValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.bundleType as Optional.Present)
        }
        if (value.categories is Optional.Present) {
            writer.name("categories")
            ContentFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.categories as Optional.Present)
        }
        // contentType goes through ValueFilterAdapter, which writes negated and a ContentType enum
        // name, so this branch ends in an enum string rather than deeper objects.
        if (value.contentType is Optional.Present) {
            writer.name("contentType")
            ValueFilterAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.contentType as Optional.Present)
        }
        if (value.description is Optional.Present) {
            writer.name("description")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.description as Optional.Present)
        }
        if (value.externalId is Optional.Present) {
            writer.name("externalId")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.externalId as Optional.Present)
        }
        if (value.id is Optional.Present) {
            writer.name("id")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.id as Optional.Present)
        }
        // bundleId is checked after id, so keys in the JSON follow this check order, not the
        // alphabet.
        if (value.bundleId is Optional.Present) {
            writer.name("bundleId")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.bundleId as Optional.Present)
        }
        // lastModified and publicationDate both use NegatableOperationInputAdapter, so the two
        // date fields take the same object shape.
        if (value.lastModified is Optional.Present) {
            writer.name("lastModified")
            NegatableOperationInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.lastModified as Optional.Present)
        }
        if (value.name is Optional.Present) {
            writer.name("name")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.name as Optional.Present)
        }
        if (value.postType is Optional.Present) {
            writer.name("postType")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.postType as Optional.Present)
        }
        if (value.productId is Optional.Present) {
            writer.name("productId")
            StringValueFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.productId as Optional.Present)
        }
        if (value.properties is Optional.Present) {
            writer.name("properties")
            PropertyFilterAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.properties as Optional.Present)
        }
        if (value.publication is Optional.Present) {
            writer.name("publication")
            ContentFilterAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.publication as Optional.Present)
        }
        if (value.publicationDate is Optional.Present) {
            writer.name("publicationDate")
            NegatableOperationInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.publicationDate as Optional.Present)
        }
        if (value.purchased is Optional.Present) {
            writer.name("purchased")
            ValueInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.purchased as Optional.Present)
        }
        if (value.tags is Optional.Present) {
            writer.name("tags")
            ContentFilterInputAdapter.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.tags as Optional.Present)
        }
        // taxonomies leads into ContentFilterAdapter3, which writes a TaxonomyListFilter with
        // content, negated and size keys.
        if (value.taxonomies is Optional.Present) {
            writer.name("taxonomies")
            ContentFilterAdapter3.obj().nullable().present()
                .toJson(writer, customScalarAdapters, value.taxonomies as Optional.Present)
        }
    }
}
