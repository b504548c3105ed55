package app.work.constraints

import androidx.work.impl.constraints.ConstraintsState
import app.work.WorkSpec

interface ConstraintsCallback {
    fun onConstraintsChanged(workSpec: WorkSpec, state: ConstraintsState)
}
