package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerNotifyClosure1x1 : Function0<String> {
    override fun invoke() = "update -> done, success"
}
