/*
 * CrashReportManager stamps every warning or exception message with the current UTC time and
 * writes it to the KLogging logger. When an Application has been registered and Firebase has
 * Crashlytics set up, it also forwards the message to Crashlytics. Until setApplication is called
 * with a non-null Application, only local logging happens. Both logging methods are synchronized
 * on the object.
 */
package com.raltalor.purple.android.app

import mu.KLogging
import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Logs warnings and exceptions and forwards them to Firebase Crashlytics when it is set up.
 */
object CrashReportManager : KLogging() {

    private var application: Application? = null

    private val utcTimestamp: String
        get() {
            // A new formatter is built on every read so that no SimpleDateFormat instance is
            // shared between threads; the pattern gives minute precision with a literal Z suffix.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.ENGLISH)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return dateFormat.format(Date())
        }

    private fun hasFirebaseApp(application: Application?): Boolean =
        application?.let { FirebaseApp.getApps(it).isNotEmpty() }
            ?: false

    /**
     * Returns false when no Application is set, when no FirebaseApp exists for it, or when the
     * default app has no Crashlytics component.
     */
    private fun isCrashReportingEnabled(application: Application?): Boolean =
        hasFirebaseApp(application) && FirebaseApp.getInstance()[FirebaseCrashlytics::class.java] != null

    @Synchronized
    fun logException(warning: String, e: Throwable) {
        val args = utcTimestamp + " " + warning
        logger.error(e) { args }
        if (isCrashReportingEnabled(application)) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.log(args)
            crashlytics.recordException(e)
        }
    }

    @Synchronized
    fun logWarning(warning: String) {
        val args = utcTimestamp + " " + warning
        logger.warn { args }
        if (isCrashReportingEnabled(application)) {
            FirebaseCrashlytics.getInstance().log(args)
        }
    }

    fun setApplication(application: Application?) {
        this.application = application
    }
}
