/*
 * Base for consent-driven trackers: onConsentUpdated turns the consent status into a single
 * enable() or disable() call and tracks the result in isEnabled. Subclasses supply enable, disable
 * and the typed setAttribute overloads, and may override handleDeepLink. They can also use two
 * helpers: applyTemplate renders Mustache text, and loadNoticesFromResource reads license notices
 * from a raw resource.
 */
package com.raltalor.purple.android.tracking

import app.analytics.events.AppTrackingEvent
import android.app.Application
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.Keep
import com.samskivert.mustache.Mustache
import com.raltalor.purple.android.consent.ConsentStatus
import de.psdev.licensesdialog.model.Notice
import de.psdev.licensesdialog.NoticesXmlParser as NoticesReader
import mu.KLogging
import purchases.PurchaseEvent
import views.ViewEvent
import java.util.Locale

/**
 * Base implementation of [TrackingService].
 */
@Keep
abstract class BaseTrackingService(protected val trackingServiceContext: TrackingController) : TrackingService {

    protected val application = trackingServiceContext.application

    /**
     * Starts false, so the first GRANTED status calls enable(); outside this class only subclasses
     * can change it.
     */
    override var isEnabled: Boolean = false
        protected set

    override fun onConsentUpdated(consentStatus: ConsentStatus) {
        logger.debug {
            "onConsentUpdated to $consentStatus for ${this.javaClass.simpleName}"
        }
        when (consentStatus) {
            ConsentStatus.GRANTED -> {
                if (!isEnabled) {
                    try {
                        enable()
                        // Set only after enable() returns, so a failed enable leaves the tracker
                        // disabled and the next GRANTED status tries again.
                        isEnabled = true
                    } catch (e: Exception) {
                        logger.error(e) { "Error enabling tracker '${this.name}': ${e.message}" }
                    }
                }
            }

            ConsentStatus.NOT_GRANTED -> {
                if (isEnabled) {
                    try {
                        disable()
                    } catch (e: Exception) {
                        logger.error(e) { "Error disabling tracker '${this.name}': ${e.message}" }
                    } finally {
                        // Cleared in finally, so even when disable() throws the tracker counts as
                        // disabled and a later NOT_GRANTED will not call disable() again.
                        isEnabled = false
                    }
                }
            }

            else -> {
                // other statuses leave the tracker unchanged
            }
        }
    }

    /**
     * Called when consent has been granted and the tracker is not enabled yet.
     */
    abstract fun enable()

    /**
     * Called when consent has not been granted while the tracker is enabled.
     */
    abstract fun disable()

    /**
     * Renders the template with Mustache, passing the parameters with upper-cased keys.
     * Null or blank templates are returned unchanged.
     */
    protected fun applyTemplate(template: String?, optionalParameters: Map<String, String>): String? {
        if (template.isNullOrBlank()) {
            return template
        }
        // Unknown or null variables render as empty text instead of failing the render.
        val compiler = Mustache.compiler().nullValue("").defaultValue("")
        val processor = compiler.compile(template.trim())
        // Keys are upper-cased with Locale.ROOT, so tags must be upper case; a parameter "user_id"
        // fills {{USER_ID}}.
        return processor.execute(optionalParameters.mapKeys {
            it.key.uppercase(Locale.ROOT)
        })
    }

    protected fun loadNoticesFromResource(resources: Resources, resource: Int): List<Notice> {
        return try {
            // The stream is closed by use; any failure, including a missing resource, logs a
            // warning and yields an empty list.
            resources.openRawResource(resource).use { stream ->
                NoticesReader.parse(stream).notices
            }!!
        } catch (e: Exception) {
            logger.warn(e) {
                "Error loading notices: ${e.message}"
            }
            emptyList()
        }
    }

    open fun handleDeepLink(uri: Uri?) {
        // override this method to use deep linking
    }

    abstract fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Float)

    abstract fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Int)

    abstract fun setAttribute(key: String, attributeConfig: AttributeConfig, value: Long)

    companion object : KLogging()
}
