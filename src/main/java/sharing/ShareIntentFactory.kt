package sharing

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Creates the chooser intent that shares a plain text with the apps that take it.
 */
object ShareIntentFactory {

    fun create(text: String, context: Context): Intent {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(intent, null)
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return chooser
    }
}
