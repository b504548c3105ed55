/*
 * Carries an optional AssignLocalPurchasesMode that Gson maps to the "mode" key, null by default.
 */
package params

import com.raltalor.purple.android.ui.web.account.AssignLocalPurchasesMode
import com.google.gson.annotations.SerializedName

data class AssignLocalPurchasesParams(
    @SerializedName("mode")
    val mode: AssignLocalPurchasesMode? = null
)
