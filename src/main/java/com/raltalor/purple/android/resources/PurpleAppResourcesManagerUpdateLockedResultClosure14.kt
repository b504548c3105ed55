package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerUpdateLockedResultClosure14 : Function0<String> {
    override fun invoke() = "update -> offline, outdated, using local resources"
}
