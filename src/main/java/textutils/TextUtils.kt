package textutils

import android.app.Activity
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import com.raltalor.purple.android.commons.utils.ActivityUtils

/** This string's HTML markup as styled text. */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Makes the web addresses in [text] links that open in the browser of [activity]. */
fun linkify(activity: Activity, text: Spannable) {
    LinkifyCompat.addLinks(text, Linkify.WEB_URLS)
    for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        text.removeSpan(span)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityUtils.openExternalUrl(activity, span.url)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
