package com.raltalor.purple.android.resources

import kotlin.jvm.functions.Function0
import java.io.IOException

internal class PurpleAppResourcesManagerBaseUpdateResourcesTaskCallClosure2x2(
    private val e: IOException,
) : Function0<String> {
    override fun invoke() = "Error updating resources: ${e.message}"
}
