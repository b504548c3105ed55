package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerUpdateClosure2x1 : Function0<String> {
    override fun invoke() = "update -> start"
}
