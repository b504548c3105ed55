/*
 * Declares one callback that receives a WorkSpec together with its changed ConstraintsState.
 */
package app.work.constraints

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.WorkSpec

interface ConstraintsCallback {
    fun onConstraintsChanged(workSpec: WorkSpec, state: ConstraintsState)
}
