package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0

internal object PurpleAppResourcesManagerDownloadLatestResourcesClosure2 : Function0<String> {
    override fun invoke() = "downloadLatestResources"
}
