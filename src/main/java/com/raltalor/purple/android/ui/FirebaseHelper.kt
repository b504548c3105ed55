/*
 * Reads the Firebase dynamic link from the activity's launch intent, returning null when Firebase
 * is not initialized, when no link data comes back, or when the lookup throws.
 */
package com.raltalor.purple.android.ui

import android.app.Activity
import android.net.Uri
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import firebase.FirebaseService
import kotlinx.coroutines.tasks.await

internal suspend fun Activity.getDynamicLinkOrNull(firebaseService: FirebaseService): Uri? {
    if (!firebaseService.isInitialized()) {
        return null
    }
    return kotlin.runCatching {
        val pendingDynamicLinkData = Firebase.dynamicLinks.getDynamicLink(intent).await()
        pendingDynamicLinkData?.link
    }.getOrNull()
}
