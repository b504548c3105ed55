/*
 * Exposes the FirebaseMessaging singleton as a property, fetched through getInstance on every
 * read.
 */
package app.messaging

import app.singletons.InstanceHolder
import com.google.firebase.messaging.FirebaseMessaging

val InstanceHolder.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
