package color

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

object ColorTools {

    /**
     * The [color] with its alpha set to [alpha] (0 to 1).
     */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int = ColorUtils.setAlphaComponent(color, (alpha * 255).roundToInt())

    /**
     * The [color] with its brightness (the HSV value) scaled by [factor].
     */
    @JvmStatic
    fun scaleBrightness(color: Int, factor: Float): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] = (hsv[2] * factor).coerceIn(0f, 1f)
        return Color.HSVToColor(Color.alpha(color), hsv)
    }
}
