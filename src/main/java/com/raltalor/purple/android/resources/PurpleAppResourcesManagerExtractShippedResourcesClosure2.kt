/*
 * Stateless singleton Function0 that returns a fixed text for the shipped-resource extraction
 * step.
 */
package com.raltalor.purple.android.resources

internal object PurpleAppResourcesManagerExtractShippedResourcesClosure2 : Function0<String> {
    override fun invoke() = "extractShippedResources"
}
