package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A pager adapter whose pages are child fragments of [fragment]; only the current page is resumed.
 */
@Suppress("DEPRECATION")
abstract class FragmentPagerAdapterBase(fragment: Fragment) :
    FragmentStatePagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
