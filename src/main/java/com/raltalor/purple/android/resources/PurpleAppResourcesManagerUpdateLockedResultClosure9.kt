package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerUpdateLockedResultClosure9 : Function0<String> {
    override fun invoke() = "update -> download failed, fall back to locally available resources"
}
