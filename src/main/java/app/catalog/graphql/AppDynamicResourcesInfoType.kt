/*
 * Exposes one shared Apollo ObjectType named AppDynamicResourcesInfo through a static getter.
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class AppDynamicResourcesInfoType {
  companion object {
    /**
     * Built once with the companion, so every call returns this same instance.
     */
    private val appDynamicResourcesInfoType: ObjectType = ObjectType.Builder("AppDynamicResourcesInfo").build()

    public fun getAppDynamicResourcesInfoType(): ObjectType = appDynamicResourcesInfoType
  }
}
