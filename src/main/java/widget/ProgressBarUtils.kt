package widget

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ProgressBarUtils {

    /** Tints the progress bar's indicator with the given colour resource. */
    @JvmStatic
    fun setColor(progressBar: ProgressBar?, @ColorRes colorRes: Int) {
        progressBar ?: return
        progressBar.indeterminateTintList =
            ColorStateList.valueOf(ContextCompat.getColor(progressBar.context, colorRes))
    }
}
