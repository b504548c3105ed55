/*
 * Describes the ContentSync GraphQL query, which reads a page of catalog contents that match a
 * filter, for the Apollo Kotlin runtime. The caller supplies app, device and authorization inputs,
 * a filter and an optional cursor. serializeVariables writes these inputs as variables through
 * ContentSyncInputAdapter. ContentSyncDataAdapter parses the response into the nested Data,
 * Catalog and ContentsConnection classes. Every class here bases equality and hashing on all of
 * its values.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.ContentSyncDataAdapter
import app.catalog.adapter2.ContentSyncInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.ContentSyncConnectionFields
import app.catalog.graphql.AppInfo
import app.catalog.graphql.Authorization
import app.catalog.graphql.ContentFilter
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.QueryType
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.CatalogQueryAfterFilter

/**
 * The first four inputs fill the document's non-null variables, and after fills the nullable
 * $after String. Optional.Absent leaves the variable out of the request, while
 * Optional.Present(null) sends an explicit null, and equals treats these two as different.
 */
class ContentSyncQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: ContentFilter,
    val after: Optional<String?> = Optional.Absent
) : Query<ContentSyncQuery.Data> {
  /**
   * obj() wraps the data adapter so it reads the response object into Data, so the shape of Data
   * has to match the selections in the query text.
   */
  override fun adapter(): Adapter<Data> = ContentSyncDataAdapter.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ContentSyncInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The selection tree comes from CatalogQueryAfterFilter and is rooted at QueryType.query under
   * the field name data.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.query).selections(CatalogQueryAfterFilter.selections).build()

  /**
   * This fixed operation id has to stay paired with the text from getQueryText, because Apollo can
   * send the id in place of the document.
   */
  override fun id(): String = "2ee63cbd1284c4c5ae01cf061c51da8fb037df0e071813c7c9da2a69705b0517"

  override fun document(): String = QueryDocument.getQueryText()

  /**
   * All five inputs are compared, including after, so a query for a later page never equals the
   * first-page query with the same filter.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentSyncQuery) return false
    if(appInfo != other.appInfo) return false
    if(deviceInfo != other.deviceInfo) return false
    if(authorization != other.authorization) return false
    if(filter != other.filter) return false
    if(after != other.after) return false

    return true
  }

  /**
   * The values are folded in the same order as equals. With hashes a to e, the result is
   * (((a*31+b)*31+c)*31+d)*31+e, and Int overflow wraps silently.
   */
  override fun hashCode(): Int {
    var result = appInfo.hashCode()
    result = 31 * result + deviceInfo.hashCode()
    result = 31 * result + authorization.hashCode()
    result = 31 * result + filter.hashCode()
    result = 31 * result + after.hashCode()
    return  result
  }

  class Data(
      val catalog: Catalog
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if(catalog != other.catalog) return false

      return true
    }

    override fun hashCode(): Int = catalog.hashCode()

    override fun toString(): String {
      return "Data(catalog=$catalog)"
    }
  }

  class Catalog(
      val contentsConnection: ContentsConnection
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Catalog) return false
      if(contentsConnection != other.contentsConnection) return false

      return true
    }

    override fun hashCode(): Int = contentsConnection.hashCode()

    override fun toString(): String {
      return "Catalog(contentsConnection=$contentsConnection)"
    }
  }

  /**
   * __typename is selected next to the ContentSyncConnectionFields spread, and the parsed fragment
   * is held as one object.
   */
  class ContentsConnection(
      val __typename: String,
      val contentSyncConnectionFields: ContentSyncConnectionFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ContentsConnection) return false
      if(__typename != other.__typename) return false
      if(contentSyncConnectionFields != other.contentSyncConnectionFields) return false

      return true
    }

    override fun hashCode(): Int = __typename.hashCode() * 31 + contentSyncConnectionFields.hashCode()

    override fun toString(): String {
      return "ContentsConnection(__typename=$__typename, contentSyncConnectionFields=$contentSyncConnectionFields)"
    }
  }

  /**
   * This name has to match the operation name in the query text.
   */
  override fun name(): String {
    return "ContentSync"
  }

  override fun toString(): String {
    return "ContentSyncQuery(" +
        "appInfo=$appInfo, " +
        "deviceInfo=$deviceInfo, " +
        "authorization=$authorization, " +
        "filter=$filter, " +
        "after=$after)"
  }

  companion object QueryDocument {
    /**
     * $after has no bang, so it may be left out. pageInfo returns hasNextPage and endCursor beside
     * the edges, so the endCursor of one page can be passed as after to fetch the next page.
     * Issue, Post and Bundle nodes each add their own fields through inline fragments.
     */
    fun getQueryText(): String = "query ContentSync(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: ContentFilter!, \$after: String) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { contentsConnection(filter: \$filter, after: \$after) { __typename ...ContentSyncConnectionFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment PropertyFields on Property { key value }  fragment IssueResourceFields on Resource { contentLength id type url }  fragment IssueResources on Issue { resources { __typename ...IssueResourceFields } previewResources { __typename ...IssueResourceFields } }  fragment PostResources on Post { resources { __typename ...IssueResourceFields } previewResources { __typename ...IssueResourceFields } }  fragment ContentSyncConnectionFields on CatalogContentsConnection { pageInfo { __typename ...PageInfoFields } edges { content: node { __typename id version access purchaseData { purchased purchasedBy } publication { id } properties { __typename ...PropertyFields } ... on Issue { __typename contentLength previewContentLength ...IssueResources } ... on Post { __typename bundles { id bundleType } ...PostResources } ... on Bundle { contents { id } } } } }"
  }
}
