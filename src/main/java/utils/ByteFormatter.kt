package utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.text.format.Formatter
import android.util.Base64
import android.util.TypedValue
import java.io.ByteArrayOutputStream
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

    /** The [bitmap] as the bytes of a PNG file. */
    fun bitmapToByteArray(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().use { output ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            output.toByteArray()
        }

    /** The [Bundle] that was stored as a Base64-encoded parcel. */
    fun deserializeBundle(base64: String): Bundle {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return parcel.readBundle(ByteFormatter::class.java.classLoader) ?: Bundle()
        } finally {
            parcel.recycle()
        }
    }
}
