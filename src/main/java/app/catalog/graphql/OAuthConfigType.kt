/*
 * Holds one shared Apollo ObjectType descriptor for the schema name "OAuthConfig".
 */
package app.catalog.graphql

import com.apollographql.apollo3.api.ObjectType

class OAuthConfigType {
    companion object {
        val type: ObjectType = ObjectType.Builder("OAuthConfig").build()
    }
}
