package app.di

import android.os.Bundle
import com.raltalor.purple.android.kiosk.OpenContentParams

/**
 * optionalExtras defaults to the shared Bundle.EMPTY, so callers may omit it.
 */
interface ContentOpeningActivity {
    /**
     * Opens the content described by [params].
     *
     * @param params The [OpenContentParams].
     * @param optionalExtras The optional extras.
     */
    suspend fun openContent(params: OpenContentParams, optionalExtras: Bundle = Bundle.EMPTY): Boolean
}
