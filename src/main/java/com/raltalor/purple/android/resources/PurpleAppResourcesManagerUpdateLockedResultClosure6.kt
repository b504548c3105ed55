package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerUpdateLockedResultClosure6 : Function0<String> {
    override fun invoke() = "update -> download failed, no local resources available"
}
