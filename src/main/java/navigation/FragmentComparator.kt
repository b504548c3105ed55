package navigation

import androidx.fragment.app.Fragment

/** A fragment that tells whether [other] shows the same action, so that navigating to it again can be skipped. */
interface FragmentComparator {

    /**
     * [other] can be any fragment, even one of another class, so check its type first.
     */
    fun isSameAction(other: Fragment): Boolean
}
