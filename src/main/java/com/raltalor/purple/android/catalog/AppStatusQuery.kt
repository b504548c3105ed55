/*
 * Asks the server, with only app and device details, whether the app may run, and returns one of
 * three outcomes: available with its configuration, unavailable with a reason, or an update
 * required with an update URL. AppStatusQuery supplies the document and variables,
 * ClientInfoInputAdapter writes those variables, and AppStatusResponseAdapter reads the reply into
 * AppStatusData. The reply's appStatus is a polymorphic field, so AppStatus keeps its __typename
 * plus one nullable holder per type condition. Each holder wraps that type's fragment data,
 * imported under a Fields alias. Every class compares and hashes by value over its constructor
 * values.
 */
package com.raltalor.purple.android.catalog

import app.catalog.adapter2.AppStatusResponseAdapter
import app.catalog.adapter2.ClientInfoInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import app.catalog.adapter3.AppAvailableData as AppAvailableFields
import app.catalog.adapter3.AppUnavailableData as AppUnavailableFields
import app.catalog.adapter3.AppUpdateRequiredData as AppUpdateRequiredFields
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.AppStatusSelections
import app.catalog.graphql.AppInfo
import app.catalog.graphql.DeviceInfo
import app.catalog.graphql.QueryType

/**
 * No authorization is taken here, because the document declares only $appInfo and $deviceInfo,
 * both non-null.
 */
class AppStatusQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo
) : Query<AppStatusQuery.AppStatusData> {
  /**
   * The reply is read by AppStatusResponseAdapter through obj(); the adapter object is used
   * directly rather than through an instance field.
   */
  override fun adapter(): Adapter<AppStatusData> =
      AppStatusResponseAdapter.obj()

  /**
   * The whole query is passed to ClientInfoInputAdapter, which can reach appInfo and deviceInfo
   * through it.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
      ClientInfoInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Selections start at the top level from AppStatusSelections.root; they must agree with the type
   * conditions in document() for the reply to fill the right holder.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", QueryType.query).selections(AppStatusSelections.root).build()

  override fun id(): String = "a41de5def8e1906a807f16609048538b17a6621f4c67cac67595d869451f2336"

  override fun document(): String = Companion.document()

  override fun name(): String = "AppStatus"

  /**
   * Only appInfo and deviceInfo decide equality, so two instances built from equal values count as
   * the same request.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is AppStatusQuery) {
      return false
    }
    if (appInfo != other.appInfo) {
      return false
    }
    if (deviceInfo != other.deviceInfo) {
      return false
    }
    return true
  }

  /**
   * With appInfo hashing to 5 and deviceInfo to 7, the result is 5 * 31 + 7 = 162.
   */
  override fun hashCode(): Int {
    var hash = appInfo.hashCode()
    hash = hash * 31 + deviceInfo.hashCode()
    return hash
  }

  override fun toString() = "AppStatusQuery(appInfo=$appInfo, deviceInfo=$deviceInfo)"

  companion object {
      /**
       * __typename is selected both on appStatus and inside each inline fragment.
       * entitlementConfig is itself polymorphic: OAuthConfig supplies clientId and the token,
       * login and logout URLs, while EntitlementConfig supplies only dummy.
       */
      fun document(): String = "query AppStatus(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!) { appStatus(appInfo: \$appInfo, deviceInfo: \$deviceInfo) { __typename ... on AppAvailable { __typename ...AppAvailableFields } ... on AppUnavailable { __typename ...AppUnavailableFields } ... on AppUpdateRequired { __typename ...AppUpdateRequiredFields } } }  fragment AppAvailableFields on AppAvailable { config { dynamicResources { lastModified url } entitlementConfig { __typename ... on EntitlementConfig { dummy } ... on OAuthConfig { clientId tokenUrl loginUrl logoutUrl } } sharingConfig { appUrlTemplate contentUrlTemplate } } }  fragment AppUnavailableFields on AppUnavailable { reason }  fragment AppUpdateRequiredFields on AppUpdateRequired { updateUrl }"
  }

  /**
   * This is the root of the reply and has one field; appStatus matches the document's single
   * top-level selection.
   */
  class AppStatusData(
    val appStatus: AppStatus
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is AppStatusData) {
        return false
      }
      if (appStatus != other.appStatus) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = appStatus.hashCode()

    override fun toString() = "Data(appStatus=$appStatus)"
  }

  /**
   * The three holders are nullable because the document selects each fragment only under its own
   * type condition; __typename names the concrete type the server returned.
   */
  class AppStatus(
    val __typename: String,
    val onAppAvailable: OnAppAvailable?,
    val onAppUnavailable: OnAppUnavailable?,
    val onAppUpdateRequired: OnAppUpdateRequired?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is AppStatus) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      if (onAppAvailable != other.onAppAvailable) {
        return false
      }
      if (onAppUnavailable != other.onAppUnavailable) {
        return false
      }
      if (onAppUpdateRequired != other.onAppUpdateRequired) {
        return false
      }
      return true
    }

    /**
     * Kotlin's hashCode on a null value gives 0, so an absent holder adds nothing beyond the
     * multiply. With __typename hashing to 2 and all holders null, the result is ((2 * 31 + 0) *
     * 31 + 0) * 31 + 0 = 59582.
     */
    override fun hashCode(): Int {
      var hash = __typename.hashCode()
      hash = hash * 31 + onAppAvailable.hashCode()
      hash = hash * 31 + onAppUnavailable.hashCode()
      hash = hash * 31 + onAppUpdateRequired.hashCode()
      return hash
    }

    override fun toString() = "AppStatus(__typename=$__typename, onAppAvailable=$onAppAvailable, onAppUnavailable=$onAppUnavailable, onAppUpdateRequired=$onAppUpdateRequired)"
  }

  /**
   * Holds the AppAvailableFields data, which by the document covers config with dynamicResources,
   * entitlementConfig and sharingConfig.
   */
  class OnAppAvailable(
    val __typename: String,
    val appAvailableFields: AppAvailableFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnAppAvailable) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      if (appAvailableFields != other.appAvailableFields) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var hash = __typename.hashCode()
      hash = hash * 31 + appAvailableFields.hashCode()
      return hash
    }

    override fun toString() = "OnAppAvailable(__typename=$__typename, appAvailableFields=$appAvailableFields)"
  }

  /**
   * Holds AppUnavailableFields, whose only selected field in the document is reason.
   */
  class OnAppUnavailable(
    val __typename: String,
    val appUnavailableFields: AppUnavailableFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnAppUnavailable) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      if (appUnavailableFields != other.appUnavailableFields) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var hash = __typename.hashCode()
      hash = hash * 31 + appUnavailableFields.hashCode()
      return hash
    }

    override fun toString() = "OnAppUnavailable(__typename=$__typename, appUnavailableFields=$appUnavailableFields)"
  }

  /**
   * Holds AppUpdateRequiredFields, whose only selected field in the document is updateUrl.
   */
  class OnAppUpdateRequired(
    val __typename: String,
    val appUpdateRequiredFields: AppUpdateRequiredFields
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is OnAppUpdateRequired) {
        return false
      }
      if (__typename != other.__typename) {
        return false
      }
      if (appUpdateRequiredFields != other.appUpdateRequiredFields) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var hash = __typename.hashCode()
      hash = hash * 31 + appUpdateRequiredFields.hashCode()
      return hash
    }

    override fun toString() = "OnAppUpdateRequired(__typename=$__typename, appUpdateRequiredFields=$appUpdateRequiredFields)"
  }
}
