package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerUpdateLockedResultClosure2 : Function0<String> {
    override fun invoke() = "update -> online, up-to-date"
}
