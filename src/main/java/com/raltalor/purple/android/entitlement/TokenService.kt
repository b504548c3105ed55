/*
 * Retrofit interface that POSTs a form-encoded token request to a caller-supplied URL, sending the
 * client id, grant type, code, PKCE code verifier and redirect URI.
 */
package com.raltalor.purple.android.entitlement

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface TokenService {

    @FormUrlEncoded
    @POST
    suspend fun requestToken(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("redirect_uri") redirectUri: String,
    ): TokenResponse
}
