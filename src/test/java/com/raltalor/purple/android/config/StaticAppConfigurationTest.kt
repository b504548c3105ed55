/*
 * Checks several things against the test application's resources. Ids reached through holder
 * classes such as DialogStrings, SettingsKey, StyleIds and MenuResources must resolve to the
 * expected values. The generated bindings and layouts must inflate with the views the code looks
 * up. Raw files must parse with the readers the app uses: NoticesXmlParser, Gson with the tracking
 * config's type token, and Mustache. Each test works on resources alone and builds no app object.
 */
package com.raltalor.purple.android.config

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.navigation.ArrayResources
import app.navigation.DialogStrings
import app.navigation.Layouts
import app.navigation.MenuResources
import com.google.gson.Gson
import com.raltalor.purple.android.R
import com.raltalor.purple.android.tracking.TrackingConfig
import com.raltalor.purple.android.tracking.TrackingServiceConfig
import com.raltalor.purple.storytellingengine.android.StyleIds
import com.samskivert.mustache.Mustache
import config.AppBoolResources
import databinding.ContentLoaderBinding
import databinding.SplashBinding
import de.psdev.licensesdialog.NoticesXmlParser
import licenses.LicenseResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsKey
import java.util.Locale

/** The build-time configuration, layouts and raw files that the code reads through R and its holder classes. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class StaticAppConfigurationTest {

    private val context = RuntimeEnvironment.getApplication()
    private val resources = context.resources

    @Test
    fun configurationResolvesThroughTheHolders() {
        assertEquals("purple", resources.getString(DialogStrings.appId))
        // The string is upper-cased with Locale.ROOT before valueOf, so the device locale cannot
        // change the letters, and any case in the resource maps to the enum name.
        assertEquals(ReleaseMode.RELEASE, ReleaseMode.valueOf(resources.getString(DialogStrings.releaseMode).uppercase(Locale.ROOT)))
        // The manager base URL resource is empty in this build.
        assertEquals("", resources.getString(DialogStrings.managerBaseUrl))
        assertFalse(resources.getBoolean(AppBoolResources.isTablet))
        assertTrue(resources.getStringArray(ArrayResources.locales).contains("en"))
        // the settings screen writes the key that the clean-up manager reads
        assertEquals(resources.getString(SettingsKey.COCKPIT_KIOSK_ISSUE_CLEANUP_MODE), resources.getString(SettingsKey.cleanupMode))
        // ids that the code holds as numbers name the resources they were written for
        assertEquals(resources.getString(R.string.engine_version), resources.getString(StyleIds.themeTransparent))
        assertEquals(resources.getString(R.string.engine_build), resources.getString(StyleIds.themeOverlay))
        assertEquals(resources.getString(R.string.exo_controls_play_description), resources.getString(StyleIds.themeSecondary))
    }

    @Test
    fun layoutsHoldTheViewsThatTheCodeBinds() {
        // The theme wrapper gives the inflater AppTheme, so theme attributes in the layouts can
        // resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme))
        assertNotNull(SplashBinding.inflate(inflater).consentScreenContainer)
        val contentLoader = ContentLoaderBinding.inflate(inflater)
        // progress is itself a binding, and progressRetry comes from the layout it includes.
        assertNotNull(contentLoader.progress.progressRetry)
        assertNotNull(inflater.inflate(Layouts.toc_entry_large, null).findViewById(R.id.toc_entry_page_info))
        // a name that aapt does not take as a file name reaches its layout through an alias
        assertNotNull(inflater.inflate(R.layout.moveContentTitle, null).findViewById(android.R.id.widget_frame))
    }

    @Test
    fun rawFilesParseInTheFormatsTheirReadersExpect() {
        // All four ids are checked alike: each file must parse, and every notice in it must carry
        // a license.
        for (notices in listOf(R.raw.notices, R.raw.open_source_notices, LicenseResources.notices, MenuResources.notices)) {
            val parsed = resources.openRawResource(notices).use { NoticesXmlParser.parse(it) }
            assertTrue(parsed.notices.all { it.license != null })
        }
        val trackingConfig = resources.openRawResource(MenuResources.defaultTrackingConfig).reader().use {
            // The type token gives Gson the full generic map type, which a plain class literal
            // cannot carry because of type erasure.
            Gson().fromJson<HashMap<String?, TrackingServiceConfig?>>(it, TrackingConfig.ServiceConfigsTypeToken().type)
        }
        // The entry keyed by the vendor_id string must exist and have events enabled by default. A
        // missing entry gives null, and the equality fails.
        assertEquals(true, trackingConfig[resources.getString(R.string.vendor_id)]?.eventsEnabledByDefault)
        val subject = resources.openRawResource(MenuResources.feedbackSubjectTemplate).reader().use { it.readText() }
        // The expected text keeps "A & B" as it is, so the template must render appName without
        // HTML escaping.
        val params = mapOf("appName" to "A & B", "appVersion" to "1.0", "platform" to "Android")
        // trim() drops surrounding whitespace, such as a trailing newline in the raw file.
        assertEquals("Feedback: A & B 1.0 (Android)", Mustache.compiler().compile(subject).execute(params).trim())
        // Only checks that the text holds _metadata, not the structure around it.
        assertTrue(resources.openRawResource(R.raw.storytellingExtensions).reader().use { it.readText() }.contains("_metadata"))
    }
}
