package utils

import android.content.Context
import android.text.format.Formatter
import android.util.TypedValue
import config.AppBoolResources

/**
 * Formatting and display helpers of the app: byte sizes, pixel sizes and whether the device gets the tablet
 * layout. [initialize] is called once when the app starts, with the application.
 */
object ByteFormatter {

    private lateinit var applicationContext: Context

    fun initialize(context: Context) {
        applicationContext = context.applicationContext
    }

    /** The size [bytes] as the user reads it ("1.5 MB"), in the app's locale. */
    fun formatBytes(bytes: Long): String = Formatter.formatFileSize(applicationContext, bytes)

    /** Whether the device gets the tablet layout (the resource `is_tablet`, true on large screens). */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.getBoolean(AppBoolResources.isTablet)

    /** Whether the device gets the compact (phone) layout. */
    @JvmStatic
    fun isCompactLayout(context: Context): Boolean = !isTablet(context)

    /** The pixels of [dp] density-independent pixels on this device. */
    @JvmStatic
    fun toPixels(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
