/*
 * Supplier returning the fragment's arguments Bundle, failing with IllegalStateException when none
 * were set.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import androidx.fragment.app.Fragment

class ContentLoaderFragmentSpecialInlinedNavArgsClosure(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
