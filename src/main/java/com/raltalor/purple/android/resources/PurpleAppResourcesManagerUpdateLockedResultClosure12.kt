package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerUpdateLockedResultClosure12 : Function0<String> {
    override fun invoke() = "update -> offline, up-to-date"
}
