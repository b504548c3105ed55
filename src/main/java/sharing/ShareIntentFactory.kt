package sharing

import android.content.Context
import android.content.Intent
import com.raltalor.purple.android.R

/** Builds the chooser that shares a text (the app's share text) with another app. */
object ShareIntentFactory {

    fun create(text: String, context: Context): Intent {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(intent, context.getString(R.string.share))
    }
}
