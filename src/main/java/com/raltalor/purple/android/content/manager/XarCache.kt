package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.PackageBundle
import com.raltalor.xar.HttpXarSource
import com.raltalor.xar.XarSource
import mu.KLogging
import okhttp3.OkHttpClient
import okhttp3.Request
import content.storage.ContentManager
import content.storage.RequestFactory
import java.util.concurrent.TimeUnit

/**
 * Cache for [XarSource].
 *
 * Sources are created on demand and recreated once they have expired.
 *
 * Call [clear] to drop all cached sources.
 */
class XarCache(
    contentManager: ContentManager,
    private val okHttpClient: OkHttpClient
) {

    /**
     * Lazy, so the URL provider is only required when the first source is created. A null provider
     * then throws IllegalArgumentException.
     */
    private val urlProvider: RequestFactory by lazy {
        requireNotNull(contentManager.getUrlProvider())
    }

    private val sources = mutableMapOf<PackageBundle, ExpiringValue<XarSource>>()

    fun clear() {
        sources.clear()
    }

    fun getOrCreateXarSource(packageBundle: PackageBundle):
            XarSource = sources.getOrPut(packageBundle) {
        // After 50 minutes the source is rebuilt, which resolves redirects again instead of
        // reusing the old final URL.
        ExpiringValue(50, TimeUnit.MINUTES) {
            logger.debug {
                "Creating new XarSource for $packageBundle"
            }
            createXarSource(packageBundle)
        }
    }.get()

    private fun createXarSource(packageBundle: PackageBundle): XarSource {
        val remoteUrl = urlProvider.createRequest(packageBundle)
        // Resolve the final URL after redirects; fall back to the original URL on failure
        val xarLocation = try {
            val request = Request.Builder().url(remoteUrl).get().build()
            // The GET runs only to learn the URL after redirects. use closes the response without
            // reading the body.
            okHttpClient.newCall(request).execute().use {
                it.request.url
            }
        } catch (exception: Exception) {
            // Any exception keeps the unresolved URL, so creation itself does not fail here.
            remoteUrl
        }
        return HttpXarSource(xarLocation.toString(), okHttpClient).apply {
            customParser = PurpleXarTocParser()
        }
    }

    companion object : KLogging()
}
