package com.raltalor.purple.android.ui

import android.content.Context
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ConfigProvider
import dialog.BaseDialogFragment

/**
 * A dialog that is injected by the [AppComponent] of its activity when it is attached.
 */
abstract class InjectableFragment : BaseDialogFragment() {

    protected abstract fun injectComponent(component: AppComponent)

    override fun onAttach(context: Context) {
        injectComponent((requireActivity() as ConfigProvider).config)
        super.onAttach(context)
    }
}
