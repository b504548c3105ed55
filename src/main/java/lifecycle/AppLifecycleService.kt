package lifecycle

import com.raltalor.purple.android.lifecycle.LifecycleState
import kotlinx.coroutines.flow.StateFlow

/** Tells whether the app is in the foreground, from its activities' lifecycle. */
interface AppLifecycleService {

    val stateFlow: StateFlow<LifecycleState>
}
