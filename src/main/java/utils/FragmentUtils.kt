package utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment transactions shared by the screens that show child fragments.
 */
object FragmentUtils {

    /**
     * Shows [fragment] in the container [containerId] of [fragmentManager], in place of the fragment shown there,
     * under [tag]; with [addToBackStack] the transaction goes on the back stack under [tag].
     */
    fun showFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int,
        addToBackStack: Boolean,
        tag: String
    ) {
        val transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }
}
