package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerUpdateLockedResultClosure11 : Function0<String> {
    override fun invoke() = "update -> offline, resources deleted"
}
