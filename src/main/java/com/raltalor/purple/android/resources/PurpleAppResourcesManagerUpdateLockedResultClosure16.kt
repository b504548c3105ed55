package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerUpdateLockedResultClosure16 : Function0<String> {
    override fun invoke() = "update -> offline, outdated, cannot download resources -> fail"
}
