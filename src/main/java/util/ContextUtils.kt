package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {

    /** The activity that [context] belongs to (looking through its context wrappers), or null if it has none. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? = context?.getActivity()
}

/** The activity that this context belongs to (looking through its context wrappers), or null if it has none. */
fun Context.getActivity(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext?.getActivity()
        else -> null
    }
