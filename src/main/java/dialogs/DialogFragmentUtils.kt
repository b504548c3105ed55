package dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogFragmentUtils {

    /**
     * Shows the dialog that [create] makes under [tag], unless the [fragmentManager] already holds one under that tag.
     */
    fun showIfNotShown(fragmentManager: FragmentManager, tag: String, create: () -> DialogFragment) {
        if (fragmentManager.findFragmentByTag(tag) == null) {
            create().show(fragmentManager, tag)
        }
    }
}
