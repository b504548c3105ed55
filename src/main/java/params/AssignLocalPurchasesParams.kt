package params

import com.raltalor.purple.android.ui.web.account.AssignLocalPurchasesMode
import e3.c_2

data class AssignLocalPurchasesParams(
    @c_2("mode")
    val mode: AssignLocalPurchasesMode? = null
)
