/*
 * Builds one paged GraphQL read of app settings from the catalog for Apollo. The constructor holds
 * the request variables, serializeVariables hands the whole query to SettingsVariablesAdapter, and
 * adapter() reads the reply into the nested Data, Catalog and AppSettingsConnection classes. The
 * text from document() and the selections from rootField() come from separate places, so they must
 * describe the same shape. Value equality over all seven variables lets two queries with the same
 * inputs count as the same request.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.CatalogWrapperAdapter3
import app.catalog.adapter2.SettingsVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.AppSettingsFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.AppSettingsSelections
import app.catalog.graphql.AppInfo
import app.catalog.graphql.AppSettingFilter
import app.catalog.graphql.Authorization
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.QueryType

/**
 * The document declares appInfo, deviceInfo and authorization as non-null, so they have no
 * defaults; filter, first and after default to Optional.Absent. first and after set the paging
 * window, and each reply's pageInfo selects hasNextPage and endCursor for moving on to later
 * pages.
 */
class AppSettingsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Optional<AppSettingFilter?> = Optional.Absent,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val includeSettingCount: Optional<Boolean> = Optional.Absent
) : Query<AppSettingsQuery.Data> {
  /**
   * obj() wraps CatalogWrapperAdapter3.instance so that it reads the reply's data object into
   * Data; the shape it expects must match AppSettingsSelections.root.
   */
  override fun adapter(): Adapter<Data>
      = CatalogWrapperAdapter3.instance.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      SettingsVariablesAdapter.instance.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The root field is named "data" and typed as QueryType.query, so the selections start at the
   * operation's top level, the catalog field.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      QueryType.query).selections(AppSettingsSelections.root).build()

  /**
   * This is a fixed string, so every instance has the same identifier whatever its variables;
   * Apollo can send it in place of the full document.
   */
  override fun id(): String = "1bc2e827865c477913350ef0c92d893d5479dfddff56bf264e3aa868297d35ed"

  override fun document(): String = Companion.document()

  override fun name(): String = "AppSettings"

  /**
   * Compares the seven constructor values in declaration order and returns false at the first
   * mismatch. Optional wrappers are compared as wrappers, so Absent and a present null count as
   * different values.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is AppSettingsQuery) {
      return false
    }
    if (appInfo != other.appInfo) {
      return false
    }
    if (deviceInfo != other.deviceInfo) {
      return false
    }
    if (authorization != other.authorization) {
      return false
    }
    if (filter != other.filter) {
      return false
    }
    if (first != other.first) {
      return false
    }
    if (after != other.after) {
      return false
    }
    if (includeSettingCount != other.includeSettingCount) {
      return false
    }
    return true
  }

  /**
   * Folds the same seven values in the same order with multiplier 31, so queries that are equal
   * under equals get equal hashes; for example, hashes 1 and 2 for appInfo and deviceInfo give 1 *
   * 31 + 2 = 33 before authorization is folded in.
   */
  override fun hashCode(): Int {
    var hash = appInfo.hashCode()
    hash = hash * 31 + deviceInfo.hashCode()
    hash = hash * 31 + authorization.hashCode()
    hash = hash * 31 + filter.hashCode()
    hash = hash * 31 + first.hashCode()
    hash = hash * 31 + after.hashCode()
    hash = hash * 31 + includeSettingCount.hashCode()
    return hash
  }

  override fun toString() = "AppSettingsQuery(appInfo=$appInfo, deviceInfo=$deviceInfo, authorization=$authorization, filter=$filter, first=$first, after=$after, includeSettingCount=$includeSettingCount)"

  companion object {
      fun document(): String = "query AppSettings(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: AppSettingFilter, \$first: Int, \$after: String, \$includeSettingCount: Boolean! = false ) { catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) { appSettingsConnection(filter: \$filter, first: \$first, after: \$after) { __typename ...AppSettingsFields } } }  fragment PageInfoFields on PageInfo { hasNextPage endCursor }  fragment AppSettingsFields on CatalogAppSettingsConnection { pageInfo { __typename ...PageInfoFields } totalCount @include(if: \$includeSettingCount) edges { appSetting: node { key value } } }"
  }

  /**
   * Data, Catalog and AppSettingsConnection nest in the same order as the query text, so a reply
   * is read as data.catalog.appSettingsConnection.appSettingsFields.
   */
  class Data(
    val catalog: Catalog
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) {
        return false
      }
      if (catalog != other.catalog) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = catalog.hashCode()

    override fun toString() = "Data(catalog=$catalog)"
  }

  class Catalog(
    val appSettingsConnection: AppSettingsConnection
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Catalog) {
        return false
      }
      if (appSettingsConnection != other.appSettingsConnection) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = appSettingsConnection.hashCode()

    override fun toString() = "Catalog(appSettingsConnection=$appSettingsConnection)"
  }

  /**
   * __typename is kept beside the AppSettingsFields fragment data because the document selects it
   * next to the fragment spread; both take part in equality and hashing.
   */
  class AppSettingsConnection(
    val __typename: String,
    val appSettingsFields: AppSettingsFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is AppSettingsConnection) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      if (appSettingsFields != other.appSettingsFields) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var hash = __typename.hashCode()
      hash = hash * 31 + appSettingsFields.hashCode()
      return hash
    }

    override fun toString() = "AppSettingsConnection(__typename=$__typename, appSettingsFields=$appSettingsFields)"
  }
}
