/*
 * Supplies a new, default-configured Gson instance on every invocation.
 */
package com.raltalor.purple.android.tracking

import com.google.gson.Gson

internal object PurpleTrackingManagerGsonClosure2 : () -> Gson {
    override fun invoke(): Gson = Gson()
}
