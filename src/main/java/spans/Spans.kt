package spans

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan

/** Sets the first [lines] lines of this text in bold. */
fun Spannable.boldify(lines: Int) {
    var end = 0
    repeat(lines) {
        if (end < length) {
            end = indexOf('\n', end).let { if (it < 0) length else it + 1 }
        }
    }
    setSpan(StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
