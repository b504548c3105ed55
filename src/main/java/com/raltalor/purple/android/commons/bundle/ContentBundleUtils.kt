package com.raltalor.purple.android.commons.bundle

import mu.KLogging
import util.DefaultDispatcherProvider
import util.DispatcherProvider
import content.storage.ContentDirectory
import androidx.core.os.LocaleListCompat
import com.raltalor.purple.android.commons.bundle.bean.BeansXmlParser
import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.withContext
import android.util.Pair as ValuePair

/**
 * Utility for loading and interpreting content bundles.
 *
 * The content source is provided as a [ContentDirectory].
 *
 * Usage:
 * ```kotlin
 * val contentBundle = ContentBundleUtils.loadContentBundle(contentDirectory)
 * ```
 *
 * Legacy naming-convention support (`pages-*.xml` / `TOC-*.xml`) is available via
 * [loadContentBundleFromLegacyXmls].
 */
object ContentBundleUtils : KLogging() {

    private val bundleNameFilter = FileFilter { file -> isBundleName(file) }

    private val xmlExtensionFilter = FileFilter { file -> hasXmlExtension(file) }

    private val bundleXmlFilter = FileFilter { file ->
        matchesBundleFilters(file)
    }

    @JvmStatic
    private fun matchesBundleFilters(file: File): Boolean {
        return bundleNameFilter.accept(file) && xmlExtensionFilter.accept(file)
    }

    @JvmStatic
    private fun isBundleName(file: File): Boolean {
        // Matches any name starting with "bundle" in any case, e.g. "Bundles" or "BUNDLE-x".
        return file.nameWithoutExtension.startsWith("bundle", ignoreCase = true)
    }

    @JvmStatic
    private fun hasXmlExtension(file: File) =
        file.extension.endsWith("xml", ignoreCase = true)

    /**
     * Search for a value in a localization map by matching entry keys with the current device locales.
     *
     * For example, a map containing the entries:
     * "localizations": {
     *     "de_AT": "Tests in Österreich",
     *     "de": "Tests in Deutschland"
     * }
     *
     * getLocalizedText(localeTextMap) will search for a value in a map by keys, locale by locale,
     * trying the full locale, then its language, then any key of the same language...
     * With locale "de_AT" is will find the value "Tests in Österreich" for the key "de_AT".
     * With locale "de_CH" is will find the value "Tests in Deutschland" for the key "de".
     * With locale "en_US" is will not find a matching locale and therefore return value of the key "null".
     *
     * @param localeTextMap the map of localization keys with matching values
     */
    @JvmStatic
    fun getLocalizedText(localeTextMap: Map<String?, String?>?): String? {
        if (localeTextMap == null) {
            return null
        }

        val localeList = LocaleListCompat.getAdjustedDefault()

        val entries = localeTextMap.entries

        // Each locale tries all three steps before the next locale is tried, so a language-only
        // hit for the first locale beats an exact hit for a later one.
        for (i in 0 until localeList.size()) {
            val locale = localeList[i] ?: continue

            // try to find a language+country match
            val key = locale.toString()
            // containsKey is used so that a key mapped to null returns null here instead of
            // falling through to later steps.
            if (localeTextMap.containsKey(key)) {
                return localeTextMap[key]
            }

            // try to find a language-only match
            val languageKey = locale.language
            if (localeTextMap.containsKey(languageKey)) {
                return localeTextMap[languageKey]
            }

            // try to find a similar language
            val language =
                Pattern.compile(
                    String.format(
                        Locale.ENGLISH,
                        "^%s_.+",
                        languageKey
                    )
                )
            for ((entryKey, value) in entries) {
                if (entryKey != null && language.matcher(entryKey).matches()) {
                    return value
                }
            }
        }

        // try to find null
        return localeTextMap[null]
    }

    /**
     * Returns the default [Navigation] for table of contents for a given [ContentBundle]. If there is no
     * [Navigation] of type `toc`, we got back the `default` [Navigation].
     *
     * @param contentBundle the [ContentBundle] to retrieve from
     * @return the default [Navigation] of `contentBundle`
     */
    @JvmStatic
    fun getTocNavigation(contentBundle: ContentBundle?): Navigation? {
        if (contentBundle == null) return null
        val navigation = contentBundle.findNavigationByType("toc")
        // A "toc" navigation takes precedence over "default". The result is null if neither
        // exists.
        return navigation ?: contentBundle.findNavigationByType("default")
    }

    /**
     * Loading entry point. Switches to the dispatcher of [dispatcherProvider] and loads the bundle
     * via [loadContentBundleFromLegacyXmls].
     *
     * @param contentProvider provides access to the bundle content
     * @return a [ContentBundle] object representing the content of the given source
     */
    suspend fun loadContentBundle(
        contentProvider: ContentDirectory,
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
    ): ContentBundle =
        withContext(dispatcherProvider.io) {
            loadContentBundleFromLegacyXmls(contentProvider)
        }

    /**
     * Loading entry point for the legacy naming convention. Reads `pages-*.xml` and `TOC-*.xml`
     * directly from [contentProvider] and converts them into a [ContentBundle].
     *
     * @param contentProvider provides access to the bundle content
     * @return a [ContentBundle] object representing the content of the given source
     */
    suspend fun loadContentBundleFromLegacyXmls(
        contentProvider: ContentDirectory,
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
    ): ContentBundle =
        withContext(dispatcherProvider.io) {
            try {
                val fileNames = contentProvider.fileNames()

                // Both patterns are case-insensitive and need at least one character after the
                // dash, so "Pages-1.XML" matches but "pages.xml" and "pages-.xml" do not.
                val pagesXmlRegex = Regex("^pages-.+\\.xml$", RegexOption.IGNORE_CASE)
                val tocXmlRegex = Regex("^TOC-.+\\.xml$", RegexOption.IGNORE_CASE)

                val pageFiles = fileNames.filter { pagesXmlRegex.matches(it) }
                val tocFiles = fileNames.filter { tocXmlRegex.matches(it) }

                // One bean factory is shared by the pages and TOC loaders.
                val beanFactory = PKBeanFactory(contentProvider, BeansXmlParser())
                val pagesLoader = PagesLoader(contentProvider, beanFactory)
                val tocLoader = TocLoader(contentProvider, beanFactory)
                val converter = PKBundleConverter()

                // Both counts must agree on one or many. Mixed counts such as two pages files with
                // one TOC file, or zero of either, fall through to the exception below.
                when {
                    // in case there are multiple files like pages-1.xml, pages-2.xml, ...
                    // and TOC-1.xml, TOC-2.xml, ... is there, load each on its own
                    pageFiles.size > 1 && tocFiles.size > 1 -> {
                        val merger = BundleMerger()
                        // Lists keep the order of fileNames(); nothing here sorts them.
                        val loadedPages = pageFiles.map { pagesLoader.convert(it) }
                        val loadedToc = tocFiles.map { tocLoader.convert(it) }
                        converter.toContentBundle(merger.convert(ValuePair(loadedPages, loadedToc)))
                    }
                    // in case there aren't multiple files, but only one file for pages.xml and toc.xml,
                    // go get them
                    pageFiles.size == 1 && tocFiles.size == 1 -> {
                        val loadedPages = pagesLoader.convert(pageFiles[0])
                        val loadedToc = tocLoader.convert(tocFiles[0])
                        converter.toContentBundle(ValuePair(loadedPages, loadedToc))
                    }
                    // in case there are no matching files we cannot proceed
                    else -> {
                        logger().warn { "No pages.xml / toc.xml or bundle.xml found" }
                        throw FileNotFoundException("No pages.xml / toc.xml or bundle.xml found")
                    }
                }
            } catch (e: Exception) {
                // Everything is logged and rethrown unchanged, so the not-found case is logged
                // twice, once as warn and once as error.
                logger().error { "Error loading content bundle: ${e.message}" }
                throw e
            }
        }

}
