package com.raltalor.purple.android.entitlement

/** Thrown when the user leaves an OAuth login or logout without returning through the redirect. */
class OAuthLoginCancelledException : Exception("OAuth login cancelled")
