/*
 * Hands subclasses the Context before BaseFragment's onAttach runs, so their setup happens before
 * the superclass's.
 */
package app.injection

import android.content.Context
import app.ui.BaseFragment

abstract class ContextAwareFragment : BaseFragment() {
    override fun onAttach(context: Context) {
        onContextAttached(context)
        super.onAttach(context)
    }

    protected abstract fun onContextAttached(context: Context)
}
