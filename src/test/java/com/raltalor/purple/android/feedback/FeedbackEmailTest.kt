/*
 * Builds a FeedbackEmailHelper over hand-written collaborators. The resource store serves files
 * from a "feedback" folder under filesDir, the device id is fixed at device-42, the kiosk context
 * adds a "kiosk" property, and the error reporter records every event it gets. Each test writes
 * the dynamic files it needs into that folder before asking the helper for the config, subject and
 * body. A config that fails to parse is expected to be reported once, by file name, and replaced
 * by default recipients.
 */
package com.raltalor.purple.android.feedback

import android.app.Application
import android.os.Bundle
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.presenter.ContentPresenter
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.tracking.TrackingManager
import de.psdev.licensesdialog.model.Notice
import device.DeviceIdManager
import errors.ErrorReporter
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import presenters.PresenterManager

/**
 * The feedback mail takes its recipients and templates from the dynamic resources, else from the app's raw
 * fallbacks, and fills the templates with the app, device and version facts.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class FeedbackEmailTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * mkdirs runs at construction so file names resolve at once; a name is served only while its
     * file exists, which is how a test switches a dynamic resource on.
     */
    private val dynamicFiles = File(application.filesDir, "feedback").apply { mkdirs() }
    private val reportedErrors = mutableListOf<ErrorReporter.ErrorEvent>()

    private val resourceStore = object : ResourceStore {
        override fun addListener(listener: ResourceStore.Listener) {}
        override fun getFile(fileName: String): File? = File(dynamicFiles, fileName).takeIf { it.exists() }
        override fun exists(fileName: String) = getFile(fileName) != null
    }

    private val kioskContext = object : KioskContext(application) {
        override val properties = mapOf("kiosk" to "3.1")
        override val notices = emptyList<Notice>()
        override suspend fun initialize() {}
        override suspend fun openContent(params: OpenContentParams, optionalExtras: Bundle) = false
    }

    private val presenterManager = object : PresenterManager {
        override fun getPresenter(presenterName: String): ContentPresenter? = null
        override fun getPresenters() = emptyList<ContentPresenter>()
    }

    /**
     * A dynamic proxy implements TrackingManager without writing out its members: getTrackers
     * returns an empty list and every other call returns null.
     */
    private val trackingManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackingManager::class.java)) { _, method, _ ->
        if (method.name == "getTrackers") emptyList<Any>() else null
    } as TrackingManager

    private val errorReporter = object : ErrorReporter {
        override fun reportError(error: ErrorReporter.ErrorEvent) {
            reportedErrors.add(error)
        }
        override fun errors(): Flow<ErrorReporter.ErrorEvent> = emptyFlow()
    }

    private val helper = FeedbackEmailHelper(
        application, resourceStore, object : DeviceIdManager {
            override suspend fun init() {}
            override fun getDeviceId() = "device-42"
        }, kioskContext, presenterManager, trackingManager, errorReporter
    )

    @Test
    fun fillsTheTemplatesAndReadsTheRecipientsOfTheDynamicConfig() = runBlocking {
        // The config names one to and one bcc address and no cc; the subject template uses the
        // appName and deviceId placeholders that the helper fills in.
        File(dynamicFiles, "email_feedback_config.json").writeText("""{"recipients":{"to":["help@example.org"],"bcc":["log@example.org"]}}""")
        File(dynamicFiles, "email_feedback_subject.mustache").writeText("Hello {{appName}} from {{deviceId}}")

        val recipients = helper.getEmailConfig().recipients
        assertEquals(FeedbackEmailRecipients(listOf("help@example.org"), emptyList(), listOf("log@example.org")), recipients)
        assertEquals("Hello Purple from device-42", helper.formattedEmailSubject())
        val body = helper.formattedEmailBody()
        // The body is passed as the assertion message, so a failure prints the whole formatted
        // text.
        assertTrue(body, body.contains("Device ID: device-42") && body.contains("kiosk: 3.1") && body.contains("App version: 1.0.0"))
    }

    @Test
    fun aBrokenDynamicConfigIsReportedAndTheAppDefaultIsUsed() = runBlocking {
        // The text is not valid JSON, so parsing fails; no subject template is written, so the
        // subject comes from the app's fallback and is trimmed before comparing.
        File(dynamicFiles, "email_feedback_config.json").writeText("{not json")

        assertEquals(FeedbackEmailRecipients(), helper.getEmailConfig().recipients)
        assertEquals("email_feedback_config.json", reportedErrors.single().fileName)
        assertEquals("Feedback: Purple 1.0.0 (Android)", helper.formattedEmailSubject().trim())
    }
}
