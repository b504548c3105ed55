// Stand-in for the Firebase KTX entry point `com.google.firebase.ktx.Firebase` (firebase-common-ktx), which the
// Firebase release that the app uses no longer ships; its extensions (e.g. `Firebase.dynamicLinks`) hang on it.
package com.google.firebase.ktx

object Firebase
